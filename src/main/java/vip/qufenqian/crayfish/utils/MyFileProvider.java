package vip.qufenqian.crayfish.utils;

import androidx.core.content.FileProvider;

/**
 * @description FileProvider的子类
 */
public class MyFileProvider extends FileProvider {
}
