/*
 * Chooses which ad network channel and ad unit id to request for a placement and ad type, using
 * the config held by AdManager. createAd is the main entry: a matching position's united top_un or
 * csj_un unit wins, then the position's priority2020 weights; otherwise the config-wide united
 * flags are checked, and last the global priority list, which plays a fixed newPriority sequence
 * before falling back to a weighted random choice. A channel resolves to an id either on the
 * position or in the platform list. Comma-separated id lists are indexed by a per-channel,
 * per-type counter read from AdDayTracker, which also stores newPriority progress, while video
 * counts for types 4 and 5 live in the default MMKV store. Results are AdInfo3 objects carrying
 * id, channel and render type, with board name, token and description copied from the position
 * where present. Several methods dereference the config without a null check and so need it loaded
 * first.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

import app.ad.sdk.core.manager.AdManager;
import ad.core.model.AdConfig;
import ad.core.model.AdConfig.AdConfigModel;
import ad.core.model.AdConfig.PlatformBean;
import ad.core.model.AdConfig.PositionBean;
import ad.core.model.AdConfig.PriorityBean;
import ad.core.model.AdInfo3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 广告源选择器
 * 负责从配置中选择合适的广告源
 */
public class AdSourceSelector {

    /**
     * 根据广告配置和渠道创建广告实例
     * @param position 广告位配置
     * @param channel 渠道名称
     * @param type 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createPositionAd(AdConfig.PositionBean position, String channel, int type){
        // Maps the channel name to the matching id list and render type on the position, and "dk"
        // always uses render type 0. Any other name, including "to", leaves id null, so the method
        // returns null. channel must be non-null because equals is called on it.
        String id = null;
        int renderType = 0;
        AdInfo3 adInfo = null;

        if(channel.equals("csj")){
            id = pickRotatingId(channel, position.getCsj(), type);
            renderType = position.getCsjRenderType();
        }
        else if(channel.equals("gdt")){
            id = pickRotatingId(channel, position.getGdt(), type);
            renderType = position.getGdtRenderType();
        }
        else if(channel.equals("dk")){
            id = pickRotatingId(channel, position.getDk(), type);
            renderType = 0;
        }
        else if(channel.equals("official")){
            id = pickRotatingId(channel, position.getOfficial(), type);
            renderType = position.getOfficialRenderType();
        }
        else if(channel.equals("ks")){
            id = pickRotatingId(channel, position.getKs(), type);
            renderType = position.getKsRenderType();
        }
        else if(channel.equals("ow")){
            id = pickRotatingId(channel, position.getOw(), type);
            renderType = position.getOwRenderType();
        }

        // Board name, board token and description are each copied independently and only when
        // non-blank; a blank field leaves its setter uncalled.
        if(id != null){
            adInfo = new AdInfo3(id, channel, renderType);
            if(!DeviceInfo.isBlank(position.getBoardName())){
                adInfo.setAdModuleName(position.getBoardName());
            }
            if(!DeviceInfo.isBlank(position.getBoardToken())){
                adInfo.setAdModule(position.getBoardToken());
            }
            if(!DeviceInfo.isBlank(position.getDesc())){
                adInfo.setDesc(position.getDesc());
            }
        }
        return adInfo;
    }

    /**
     * 从渠道列表中随机选择一个渠道
     * @param list 渠道列表
     * @return 选中的渠道
     */
    public static String pickRandom(List<String> list){
        // A single-element list returns that element without using Random. An empty list reaches
        // nextInt(0), which throws IllegalArgumentException, so callers such as
        // pickAlternativeChannel check for emptiness first.
        if(list.size() == 1){
            return list.get(0);
        }
        Random random = new Random();
        int index = random.nextInt(list.size());
        if(index < list.size()){
            return list.get(index);
        }
        return null;
    }

    /**
     * 获取视频播放次数
     * @param type 广告类型
     * @return 播放次数
     */
    public static int getVideoCount(int type){
        // Only types 4 and 5 have a stored count, kept in the default MMKV instance under
        // "video_count_4" or "video_count_5". Every other type returns -1.
        if(type == 5 ||
           type == 4){
            String key = "video_count_" + type;
            MMKV kv = MMKV.defaultMMKV();
            return kv.decodeInt(key);
        }
        return -1;
    }

    /**
     * 增加视频播放次数
     */
    public static void incrementVideoCount(int type){
        // Reads through getVideoCount and writes back under the same key, so only types 4 and 5
        // are counted. A stored negative value is written back unchanged instead of incremented.
        if(type == 5 ||
           type == 4){
            String key = "video_count_" + type;
            int count = getVideoCount(type);
            if(count >= 0){
                count++;
            }
            MMKV kv = MMKV.defaultMMKV();
            kv.encode(key, count);
        }
    }

    /**
     * 广告轮询
     * @param channel 渠道名称
     * @param id 广告ID列表
     * @param type 广告类型
     * @return 取出的ID
     */
    public static String pickRotatingId(String channel, String id, int type){
        // Picks from a comma-separated id list by position: the counter from getOprCount is the
        // index, clamped below at 0 and above at the last entry. Example: "a,b,c" with count 1
        // gives "b", and with count 7 gives "c". A single id without a comma is returned as is,
        // and a blank input gives null. This method reads the counter but does not change it.
        String currentId = id;
        if(!DeviceInfo.isBlank(id)){
            if(!id.contains(",")){
                return id;
            }
            // String.split drops trailing empty strings, so an input made only of commas yields an
            // empty array and the method returns null. An input such as "a,,b" keeps an empty
            // middle entry, which can be returned.
            String[] idArray = id.split(",");
            List<String> idList = Arrays.asList(idArray);
            if(idList != null && idList.size() > 0){
                int count = AdSourceSelector.getOprCount(channel, type);
                if(count < 0){
                    count = 0;
                }
                if(count >= idList.size()){
                    currentId = idList.get(idList.size() - 1);
                }else{
                    currentId = idList.get(count);
                }
            }else{
                currentId = null;
            }
        }else{
            currentId = null;
        }
        return currentId;
    }

    /**
     * The counter key joins the prefix, channel and type with no separator, so channel "csj" and
     * type 4 read "opr_csj4". A blank channel skips the lookup and gives 0.
     */
    public static int getOprCount(String channel, int type){
        if(DeviceInfo.isBlank(channel)){
            return 0;
        }else{
            String key = "opr_" + channel + type;
            return AdDayTracker.getInt(key);
        }
    }

    /**
     * 创建广告（从广告位配置中获取）
     * 优先级：top_un > csj_un > 优先级配置
     * @param adPosition 广告位代码
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createAd(String adPosition, int adType){
        // Returns null before any lookup when AdManager has no config. A matching position decides
        // the path by its own enable flags. Without one, the config-wide top_un and csj_un flags
        // are checked for the ad type, and the global priority list is the last resort.
        AdInfo3 adInfo = null;
        if(AdManager.getInstance().getAdConfig() == null){
            return null;
        }
        AdConfig.PositionBean positionBean = findPositionByCode(
            AdManager.getInstance().getAdConfig().getPosition(), adPosition);
        if(positionBean != null){
            // 判断用哪个渠道的广告位和权重
            // 优先级1：top_un
            if(supportsChannel(adType, "top_un")
                && positionBean.getTop_unEnable() > 0){
                // When the position enables top_un but its top_un id is blank, createTopUnAd
                // returns null and so does this method. The csj_un and priority paths are not
                // tried in that case.
                adInfo = createTopUnAd(positionBean, "top_un");
            }
            // 优先级2：csj_un
            else if(supportsChannel(adType, "csj_un")
                     && positionBean.getCsj_unEnable() > 0){
                adInfo = createTopUnAd(positionBean, "csj_un");
            }
            // 优先级3：广告位的优先级配置
            else{
                adInfo = createPriority2020Ad(positionBean, adType);
            }
        }else{
            // 广告位不存在，检查 top_un 和 csj_un
            // 优先级1：top_un
            if(AdManager.getInstance().getAdConfig() != null
                && AdManager.getInstance().getAdConfig().getTop_unEnable() != null){
                // Once the config carries a top_un enable object, the csj_un branch below is
                // skipped even if isTypeEnabled rejects this ad type. The null check further down
                // then sends the call to createPriorityAd.
                if(supportsChannel(adType, "top_un")
                    && isTypeEnabled(adType, AdManager.getInstance().getAdConfig().getTop_unEnable())){
                    // 从平台列表中查找top_un配置
                    adInfo = createPlatformAd(adType, "top_un");
                }
            }
            // 优先级2：csj_un
            else if(AdManager.getInstance().getAdConfig() != null
                     && AdManager.getInstance().getAdConfig().getCsj_unEnable() != null
                     && supportsChannel(adType, "csj_un")
                     && isTypeEnabled(adType, AdManager.getInstance().getAdConfig().getCsj_unEnable())){
                // 从平台列表中查找csj_un配置
                adInfo = createPlatformAd(adType, "csj_un");
            }
            // 优先级3：优先级配置
            if(adInfo == null){
                // Reached whenever neither united channel produced an ad, including when
                // createPlatformAd found no matching platform or only a blank id.
                adInfo = createPriorityAd(adType);
            }
        }
        return adInfo;
    }

    /**
     * 按指定渠道创建广告，广告位不存在时从平台列表中获取
     * @param adPosition 广告位代码
     * @param channel 渠道名称
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createAdForChannel(String adPosition, String channel, int adType){
        // Expects a loaded config, because getAdConfig() is dereferenced without a null check.
        // With a matching position, the channel is resolved against that position's ids, where
        // "to" or an unknown name yields null. Without one, the platform list is searched by
        // channel.
        AdInfo3 adInfo;
        PositionBean positionBean = findPositionByCode(
            AdManager.getInstance().getAdConfig().getPosition(), adPosition);
        if(positionBean != null){
            adInfo = createPositionAd(positionBean, channel, adType);
        }else{
            adInfo = createPlatformAdByChannel(channel, adType);
        }
        return adInfo;
    }

    /**
     * 查找广告位配置
     * @param positionList 广告位列表
     * @param adPosition 广告位代码
     * @return 广告位配置
     */
    public static AdConfig.PositionBean findPositionByCode(List<AdConfig.PositionBean> positionList, String adPosition){
        // Returns the first position whose code equals adPosition, or null for a null or empty
        // list or when nothing matches. Each entry's code must be non-null, since equals is called
        // on it.
        AdConfig.PositionBean positionBean = null;
        if(positionList != null && positionList.size() > 0){
            for(AdConfig.PositionBean position : positionList){
                if(position.getCode().equals(adPosition)){
                    positionBean = position;
                    break;
                }
            }
        }
        return positionBean;
    }

    /**
     * 创建优先级广告（先查 newPriority，再按权重选择）
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createPriorityAd(int adType){
        // Finds the global priority entry for the ad type. Its newPriority sequence is consumed
        // one step per call under the counter key "type" plus the ad type, for example "type4".
        // Only when that yields no channel is a weighted random pick made. A missing priority
        // entry or an empty channel gives null.
        AdInfo3 adInfo = null;
        PriorityBean priorityBean = findPriorityByType(
            AdManager.getInstance().getAdConfig().getPriority(), adType);
        if(priorityBean != null){
            // 先检查 newPriority 配置
            String pickChannel =
                AdSourceSelector.pickChannelFromNewPriority(
                priorityBean, "type" + adType);
            // pickChannelFromNewPriority also returns null when a sequence code has no channel in
            // typeToChannel, yet its counter has already advanced. That step therefore falls back
            // to weights once, and the next call moves on to the following entry.
            if(pickChannel == null){
                // newPriority 未配置或已用完，使用权重方式
                pickChannel = pickWeightedKey(buildPriorityMap(priorityBean));
            }
            if(pickChannel != null && !pickChannel.equals("")){
                adInfo = createPlatformAdByChannel(pickChannel, adType);
            }
        }
        return adInfo;
    }

    /**
     * 查找优先级配置
     * @param priorityList 优先级列表
     * @param adType 广告类型
     * @return 优先级配置
     */
    public static PriorityBean findPriorityByType(List<PriorityBean> priorityList, int adType){
        PriorityBean priorityBean = null;
        if(priorityList != null && priorityList.size() > 0){
            for(PriorityBean priority : priorityList){
                if(priority.getType() == adType){
                    priorityBean = priority;
                    break;
                }
            }
        }
        return priorityBean;
    }

    /**
     * 构建优先级映射
     * @param priorityBean 优先级配置
     * @return 渠道权重映射
     */
    public static HashMap<String, String> buildPriorityMap(PriorityBean priorityBean){
        HashMap<String, String> map = new HashMap<>();
        // Works in two modes. If no weight is positive, every channel whose weight is exactly 0
        // gets the equal weight "10", and a negative weight excludes its channel. For example, csj
        // 0, gdt -1 and all others 0 give six channels at "10" without gdt. If all weights are
        // negative, the map is empty and pickWeightedKey returns null.
        if(priorityBean.getCsj() <= 0 && priorityBean.getGdt() <= 0 &&
           priorityBean.getDk() <= 0 && priorityBean.getOfficial() <= 0 &&
           priorityBean.getTo() <= 0 && priorityBean.getKs() <= 0 &&
           priorityBean.getOw() <= 0){
            // 全部为0，平均分配
            if(priorityBean.getCsj() >= 0){
                map.put("csj", "10");
            }
            if(priorityBean.getGdt() >= 0){
                map.put("gdt", "10");
            }
            if(priorityBean.getDk() >= 0){
                map.put("dk", "10");
            }
            if(priorityBean.getOfficial() >= 0){
                map.put("official", "10");
            }
            if(priorityBean.getTo() >= 0){
                map.put("to", "10");
            }
            if(priorityBean.getKs() >= 0){
                map.put("ks", "10");
            }
            if(priorityBean.getOw() >= 0){
                map.put("ow", "10");
            }
        }else{
            // 按权重填充
            if(priorityBean.getCsj() > 0){
                map.put("csj", "" + priorityBean.getCsj());
            }
            if(priorityBean.getGdt() > 0){
                map.put("gdt", "" + priorityBean.getGdt());
            }
            if(priorityBean.getDk() > 0){
                map.put("dk", "" + priorityBean.getDk());
            }
            if(priorityBean.getOfficial() > 0){
                map.put("official", "" + priorityBean.getOfficial());
            }
            if(priorityBean.getTo() > 0){
                map.put("to", "" + priorityBean.getTo());
            }
            if(priorityBean.getKs() > 0){
                map.put("ks", "" + priorityBean.getKs());
            }
            if(priorityBean.getOw() > 0){
                map.put("ow", "" + priorityBean.getOw());
            }
        }
        return map;
    }

    /**
     * 根据权重选择广告平台
     * @param map 渠道权重映射
     * @return 选中渠道
     */
    public static String pickWeightedKey(Map<String, String> map){
        // Builds a list in which each key appears weight plus one times, because the loop runs
        // from 0 through value inclusive, then picks a uniform random index. Example: csj "10" and
        // gdt "5" give 11 and 6 entries, so csj is chosen with probability 11/17. HashMap
        // iteration order does not affect these odds. A non-numeric weight throws
        // NumberFormatException from Integer.valueOf.
        String selectedKey = null;
        if(map.size() > 0){
            Set<String> keySet = map.keySet();
            List<String> keyList = new ArrayList<>();
            Iterator<String> iterator = keySet.iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                String weight = map.get(key);
                Integer value = Integer.valueOf(weight);
                for(int i = 0; i <= value; i++){
                    keyList.add(key);
                }
            }
            Random random = new Random();
            int index = random.nextInt(keyList.size());
            selectedKey = keyList.get(index);
        }else{
            selectedKey = null;
        }
        return selectedKey;
    }

    /**
     * 创建新优先级广告
     * @param position 广告位
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createPriority2020Ad(PositionBean position, int adType){
        // Uses the position's priority2020 weights when present and the global createPriorityAd
        // path otherwise. That fallback never reads the position's own id lists.
        AdInfo3 adInfo = null;
        // 广告位的权重优先级配置
        PriorityBean priorityBean = position.getPriority2020();
        if(priorityBean != null){
            // dk and to get an AdInfo3 with a null id and render type 0. csj, gdt, official, ks and
            // ow use the position's id list and fall back to the platform list when that id is
            // blank.
            String pickChannel = pickWeightedKey(buildPriorityMap(priorityBean));
            if(pickChannel != null && (pickChannel.equals("dk") ||
                                        pickChannel.equals("to"))){
                // dk 和 to 在广告位上没有广告ID
                adInfo = new AdInfo3(null, pickChannel, 0);
            }else{
                // A null pickChannel, which comes from an empty weight map, matches none of the
                // branches and leaves id null. It is then passed on to createPlatformAdByChannel,
                // where no platform channel equals null, so the result is null.
                String id = null;
                int renderType = 0;
                if(pickChannel != null && pickChannel.equals("csj")){
                    id = pickRotatingId(pickChannel, position.getCsj(), adType);
                    renderType = position.getCsjRenderType();
                }else if(pickChannel != null && pickChannel.equals("gdt")){
                    id = pickRotatingId(pickChannel, position.getGdt(), adType);
                    renderType = position.getGdtRenderType();
                }else if(pickChannel != null && pickChannel.equals("official")){
                    id = pickRotatingId(pickChannel, position.getOfficial(), adType);
                    renderType = position.getOfficialRenderType();
                }else if(pickChannel != null && pickChannel.equals("ks")){
                    id = pickRotatingId(pickChannel, position.getKs(), adType);
                    renderType = position.getKsRenderType();
                }else if(pickChannel != null && pickChannel.equals("ow")){
                    id = pickRotatingId(pickChannel, position.getOw(), adType);
                    renderType = position.getOwRenderType();
                }
                // 用选中的渠道，执行广告平台逻辑
                if(id == null){
                    // 该平台的广告参数为空，到广告平台试一试
                    adInfo = createPlatformAdByChannel(pickChannel, adType);
                }else{
                    adInfo = new AdInfo3(id, pickChannel, renderType);
                }
            }
        }else{
            // 广告位没有优先级配置，走全局优先级
            adInfo = createPriorityAd(adType);
        }
        // Board decoration depends on a non-blank board name: the token and description are copied
        // only when the name is set, unlike createPositionAd and createTopUnAd, which copy each
        // field on its own. It applies to every ad produced here, including ones taken from the
        // platform list or the global priority path.
        if(!DeviceInfo.isBlank(position.getBoardName())){
            if(adInfo != null){
                if(!DeviceInfo.isBlank(position.getBoardName())){
                    adInfo.setAdModuleName(position.getBoardName());
                }
                if(!DeviceInfo.isBlank(position.getBoardToken())){
                    adInfo.setAdModule(position.getBoardToken());
                }
                if(!DeviceInfo.isBlank(position.getDesc())){
                    adInfo.setDesc(position.getDesc());
                }
            }
        }
        return adInfo;
    }

    /**
     * 根据渠道从平台列表中创建广告
     * @param channel 渠道名称
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createPlatformAdByChannel(String channel, int adType){
        // Requires a loaded config, since getAdConfig() is dereferenced directly. The first
        // platform whose channel equals the argument is used, and each platform channel must be
        // non-null. A null or empty platform list returns null without looking at the type.
        AdInfo3 adInfo = null;
        List<AdConfig.PlatformBean> platformList = AdManager.getInstance()
            .getAdConfig()
            .getPlatform();
        if(platformList != null && platformList.size() > 0){
            AdConfig.PlatformBean platformBean = null;
            Iterator<AdConfig.PlatformBean> iterator = platformList.iterator();
            while(iterator.hasNext()){
                AdConfig.PlatformBean platform = iterator.next();
                if(platform.getChannel().equals(channel)){
                    platformBean = platform;
                    break;
                }
            }
            if(platformBean != null){
                // Type 6 and any value outside 0–5 and 7 return null. If the id field is blank the
                // AdInfo3 is still created, with a null id.
                switch(adType){
                    // Each case passes the platform's id list through pickRotatingId. The rotation
                    // counter is therefore the same "opr_" key used for position-level ids of the
                    // same channel and type.
                    case 0:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getFeed(), adType),
                            channel,
                            platformBean.getFeedRenderType());
                        break;
                    case 1:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getSplash(), adType),
                            channel,
                            platformBean.getSplashRenderType());
                        break;
                    case 2:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getBanner(), adType),
                            channel,
                            platformBean.getBannerRenderType());
                        break;
                    case 3:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getInteraction(), adType),
                            channel,
                            platformBean.getInteractionRenderType());
                        break;
                    case 4:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getReward(), adType),
                            channel,
                            platformBean.getRewardRenderType());
                        break;
                    case 5:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getFullscreen(), adType),
                            channel,
                            platformBean.getFullscreenRenderType());
                        break;
                    case 7:
                        adInfo = new AdInfo3(pickRotatingId(channel,
                            platformBean.getInteractionfull(), adType),
                            channel,
                            platformBean.getInteractionfullRenderType());
                        break;
                    default:
                        break;
                }
            }
        }
        return adInfo;
    }

    /**
     * 获取除指定渠道外的 csj、ks、gdt 渠道
     * @param excludeChannel 排除的渠道
     * @return 渠道列表
     */
    public static List<String> listAlternativeChannels(String excludeChannel){
        List<String> channelList = new ArrayList<>();
        if(AdManager.getInstance().getAdConfig() != null
            && AdManager.getInstance().getAdConfig().getPlatform() != null
            && AdManager.getInstance().getAdConfig().getPlatform().size() > 0){
            for(PlatformBean platform : AdManager.getInstance().getAdConfig().getPlatform()){
                // && binds tighter than ||, so a platform is skipped when it is the excluded
                // channel or when it is none of csj, ks and gdt. Example: platforms csj, gdt, ks
                // and dk, with "gdt" excluded, give [csj, ks]. A channel listed twice in the
                // platform list appears twice here and is then twice as likely in pickRandom.
                if(platform.getChannel().equals(excludeChannel)
                    || !platform.getChannel().equals("csj")
                    && !platform.getChannel().equals("ks")
                    && !platform.getChannel().equals("gdt")){
                    continue;
                }
                channelList.add(platform.getChannel());
            }
        }
        return channelList;
    }

    /**
     * 随机选择一个其他渠道
     * @param channel 当前渠道
     * @return 选中的渠道
     */
    public static String pickAlternativeChannel(String channel){
        // A blank current channel and a list with no alternatives both return null. The empty
        // check is what keeps pickRandom from reaching nextInt(0).
        if(DeviceInfo.isBlank(channel)){
            return null;
        }
        List<String> channelList = listAlternativeChannels(channel);
        if(channelList.size() == 0){
            return null;
        }
        return pickRandom(channelList);
    }

    /**
     * 根据广告位和渠道的原创样式概率选择样式
     * @param adPosition 广告位代码
     * @param channel 渠道名称
     * @return 样式，未命中时为0
     */
    public static int getOriginalityStyle(String adPosition, String channel){
        // Requires a loaded config and, once a non-null channel is given, a position whose
        // originalities object is non-null. An unknown channel sets percent to 0, so style stays
        // 0.
        int style = 0;
        PositionBean positionBean = findPositionByCode(
            AdManager.getInstance().getAdConfig().getPosition(), adPosition);
        if(positionBean != null){
            if(channel != null){
                int channelStyle;
                int percent;
                if(channel.equals("csj")){
                    channelStyle = positionBean.getOriginalities().getCsjStyle();
                    percent = positionBean.getOriginalities().getCsj();
                }else if(channel.equals("gdt")){
                    channelStyle = positionBean.getOriginalities().getGdtStyle();
                    percent = positionBean.getOriginalities().getGdt();
                }else if(channel.equals("dk")){
                    channelStyle = positionBean.getOriginalities().getDkStyle();
                    percent = positionBean.getOriginalities().getDk();
                }else if(channel.equals("official")){
                    channelStyle = positionBean.getOriginalities().getOfficialStyle();
                    percent = positionBean.getOriginalities().getOfficial();
                }else if(channel.equals("to")){
                    channelStyle = positionBean.getOriginalities().getToStyle();
                    percent = positionBean.getOriginalities().getTo();
                }else if(channel.equals("ks")){
                    channelStyle = positionBean.getOriginalities().getKsStyle();
                    percent = positionBean.getOriginalities().getKs();
                }else if(channel.equals("ow")){
                    channelStyle = positionBean.getOriginalities().getOwStyle();
                    percent = positionBean.getOriginalities().getOw();
                }else{
                    percent = 0;
                    channelStyle = 0;
                }
                // percent 为 0-100 的命中概率
                if(percent > 0){
                    // roll is an integer from 0 to 99, so percent > roll hits with probability
                    // percent/100. For example, percent 30 wins for rolls 0 to 29, and a percent
                    // of 100 or more always wins.
                    int roll = (int) (Math.random() * 100.0);
                    if(percent > roll){
                        style = channelStyle;
                    }
                }
            }
        }
        return style;
    }

    /**
     * 创建兜底广告
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createBackupAd(int adType){
        // Only the first platform with channel "backup" is read, because the outer break follows
        // the switch. Its ids are issued under channel "top_un", so rotation uses the "opr_top_un"
        // counter for the type. The source is marked "backup" only when an ad was built; type 6
        // and any value outside 0 to 7 give null.
        AdInfo3 adInfo = null;
        AdConfigModel config = AdManager.getInstance().getAdConfig();
        if(config != null){
            List<AdConfig.PlatformBean> platformList = config.getPlatform();
            if(platformList != null && !platformList.isEmpty()){
                for(AdConfig.PlatformBean platform : platformList){
                    if("backup".equals(platform.getChannel())){
                        switch(adType){
                            case 0:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getFeed(), adType),
                                    "top_un",
                                    platform.getFeedRenderType());
                                break;
                            case 1:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getSplash(), adType),
                                    "top_un",
                                    platform.getSplashRenderType());
                                break;
                            case 2:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getBanner(), adType),
                                    "top_un",
                                    platform.getBannerRenderType());
                                break;
                            case 3:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getInteraction(), adType),
                                    "top_un",
                                    platform.getInteractionRenderType());
                                break;
                            case 4:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getReward(), adType),
                                    "top_un",
                                    platform.getRewardRenderType());
                                break;
                            case 5:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getFullscreen(), adType),
                                    "top_un",
                                    platform.getFullscreenRenderType());
                                break;
                            case 7:
                                adInfo = new AdInfo3(pickRotatingId(
                                    "top_un", platform.getInteractionfull(), adType),
                                    "top_un",
                                    platform.getInteractionfullRenderType());
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                }
            }
        }
        if(adInfo != null){
            adInfo.setSource("backup");
        }
        return adInfo;
    }

    /**
     * 根据广告位上的 top_un 或 csj_un 配置创建广告
     * @param position 广告位
     * @param channel 渠道名称（top_un 或 csj_un）
     * @return 广告实例
     */
    public static AdInfo3 createTopUnAd(PositionBean position, String channel){
        // Reads the single united id stored on the position, with no comma rotation and render
        // type 0. A channel other than top_un or csj_un, or a blank id, gives null.
        AdInfo3 adInfo = null;
        if(DeviceInfo.isBlank(channel)){
            return null;
        }
        String id;
        if(channel.equals("top_un")){
            id = position.getTop_un();
        }else if(channel.equals("csj_un")){
            id = position.getCsj_un();
        }else{
            id = null;
        }
        if(!DeviceInfo.isBlank(id)){
            adInfo = new AdInfo3(id, channel, 0);
            if(!DeviceInfo.isBlank(position.getBoardName())){
                adInfo.setAdModuleName(position.getBoardName());
            }
            if(!DeviceInfo.isBlank(position.getBoardToken())){
                adInfo.setAdModule(position.getBoardToken());
            }
            if(!DeviceInfo.isBlank(position.getDesc())){
                adInfo.setDesc(position.getDesc());
            }
        }
        return adInfo;
    }

    /**
     * 创建 csj_un 广告
     * @param position 广告位
     * @param adType 广告类型
     * @return 广告实例
     */
    public static AdInfo3 createCsjUnAd(String position, int adType){
        // 只支持类型 0
        if(adType != 0){
            return null;
        }
        // Both the requested ad type and the position's own type must be 0. A missing config or an
        // unknown position code also gives null.
        if(AdManager.getInstance().getAdConfig() == null){
            return null;
        }
        PositionBean positionBean = findPositionByCode(
            AdManager.getInstance().getAdConfig().getPosition(), position);
        if(positionBean != null){
            if(positionBean.getType() != 0){
                return null;
            }
            return createTopUnAd(positionBean, "csj_un");
        }
        return null;
    }

    /**
     * 从平台列表中创建广告
     * @param adType 广告类型
     * @param channel 渠道名称
     * @return 广告实例
     */
    public static AdInfo3 createPlatformAd(int adType, String channel){
        // Unlike createPlatformAdByChannel, the configured id string is used unchanged, without
        // splitting on commas or rotating, and the render type is always 0. A blank id leaves the
        // result null, and so do type 6 and any unlisted value.
        AdInfo3 adInfo = null;
        PlatformBean platformBean = null;
        if(AdManager.getInstance().getAdConfig() != null
            && AdManager.getInstance().getAdConfig().getPlatform() != null
            && AdManager.getInstance().getAdConfig().getPlatform().size() > 0){
            Iterator<AdConfig.PlatformBean> iterator =
                AdManager.getInstance().getAdConfig().getPlatform().iterator();
            while(iterator.hasNext()){
                AdConfig.PlatformBean platform = iterator.next();
                if(platform.getChannel().equals(channel)){
                    platformBean = platform;
                    break;
                }
            }
        }
        if(platformBean != null){
            if(adType == 4){
                if(!DeviceInfo.isBlank(platformBean.getReward())){
                    adInfo = new AdInfo3(platformBean.getReward(), channel, 0);
                }
            }else if(adType == 0){
                if(!DeviceInfo.isBlank(platformBean.getFeed())){
                    adInfo = new AdInfo3(platformBean.getFeed(), channel, 0);
                }
            }else if(adType == 3){
                if(!DeviceInfo.isBlank(platformBean.getInteraction())){
                    adInfo = new AdInfo3(platformBean.getInteraction(), channel, 0);
                }
            }else if(adType == 5){
                if(!DeviceInfo.isBlank(platformBean.getFullscreen())){
                    adInfo = new AdInfo3(platformBean.getFullscreen(), channel, 0);
                }
            }else if(adType == 1){
                if(!DeviceInfo.isBlank(platformBean.getSplash())){
                    adInfo = new AdInfo3(platformBean.getSplash(), channel, 0);
                }
            }else if(adType == 2){
                if(!DeviceInfo.isBlank(platformBean.getBanner())){
                    adInfo = new AdInfo3(platformBean.getBanner(), channel, 0);
                }
            }else if(adType == 7){
                if(!DeviceInfo.isBlank(platformBean.getInteractionfull())){
                    adInfo = new AdInfo3(platformBean.getInteractionfull(), channel, 0);
                }
            }
        }
        return adInfo;
    }

    /**
     * 根据平台类型编号获取对应的渠道名称
     * @param type 平台类型编号
     * @return 渠道名称
     */
    public static String typeToChannel(int type){
        // Converts the numeric codes found in newPriority into channel names. Codes 6, 7, 9 and
        // any other unlisted value give null, which callers treat as no channel.
        switch(type){
            case 1:
                return "official";
            case 2:
                return "csj";
            case 3:
                return "gdt";
            case 4:
                return "dk";
            case 5:
                return "to";
            case 8:
                return "ks";
            case 10:
                return "ow";
            default:
                return null;
        }
    }

    /**
     * 从 newPriority 优先级中选择下一个广告渠道
     * @param priorityBean 优先级配置
     * @param accountKey 计次缓存 key
     * @return 渠道名称
     */
    public static String pickChannelFromNewPriority(
        PriorityBean priorityBean, String accountKey){
        // Walks the sequence by the stored counter: the entry at index count is converted, and the
        // counter is saved as count + 1 before returning. Example: newPriority [2, 3] returns
        // "csj", then "gdt", then null on every later call, with the counter left at 2. A null or
        // empty sequence never touches the counter.
        String channel = null;
        if(priorityBean.getNewPriority() != null
            && priorityBean.getNewPriority().length > 0){
            int total = priorityBean.getNewPriority().length;
            int count = AdDayTracker.getInt(accountKey);
            if(count < total){
                int type = priorityBean.getNewPriority()[count];
                channel = typeToChannel(type);
                AdDayTracker.saveInt(accountKey, count + 1);
            }
        }
        return channel;
    }

    /**
     * 通过渠道名称获取平台 ID
     * @param channel 渠道名称
     * @return 平台 ID
     */
    public static String getPlatformIdByChannel(String channel){
        // Returns the id of the first platform whose channel matches. It returns null without a
        // config, with an empty list, or when nothing matches.
        if(AdManager.getInstance().getAdConfig() != null
            && AdManager.getInstance().getAdConfig().getPlatform() != null
            && AdManager.getInstance().getAdConfig().getPlatform().size() > 0){
            for(PlatformBean platform : AdManager.getInstance().getAdConfig().getPlatform()){
                if(platform.getChannel().equals(channel)){
                    return platform.getId();
                }
            }
        }
        return null;
    }

    /**
     * 判断渠道是否支持该广告类型，目前始终支持
     * @param adType 广告类型
     * @param channel 渠道名称
     * @return 是否支持该广告类型
     */
    public static boolean supportsChannel(int adType, String channel){
        // Because this returns true for every pair, the top_un and csj_un choices in createAd
        // depend only on the enable flags.
        return true;
    }

    /**
     * 判断特定广告类型是否启用
     * @param adType 广告类型
     * @param unitedEnable 启用配置
     * @return 是否启用
     */
    public static boolean isTypeEnabled(int adType, AdConfig.UnitedEnable unitedEnable){
        // Types 0 to 5 and 7 each read their own flag, and a positive value means enabled. Type 6
        // and any other value are reported as disabled. unitedEnable must be non-null, which
        // createAd checks before calling.
        boolean isEnabled = false;
        if(adType == 2){
            isEnabled = (unitedEnable.getBannerEnable() > 0);
        }else if(adType == 1){
            isEnabled = (unitedEnable.getSplashEnable() > 0);
        }else if(adType == 4){
            isEnabled = (unitedEnable.getRewardEnable() > 0);
        }else if(adType == 5){
            isEnabled = (unitedEnable.getFullscreenEnable() > 0);
        }else if(adType == 3){
            isEnabled = (unitedEnable.getInteractionEnable() > 0);
        }else if(adType == 7){
            isEnabled = (unitedEnable.getInteractionfullEnable() > 0);
        }else if(adType == 0){
            isEnabled = (unitedEnable.getFeedEnable() > 0);
        }
        return isEnabled;
    }
}
