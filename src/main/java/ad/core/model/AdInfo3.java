/*
 * Holds one ad slot's id, module, description, module name, source, channel and render type as a
 * serializable data object. The constructor fills only id, channel and render type. Each setter
 * stores its value and then calls syncState or touchVersion. The result of that call is discarded,
 * and both helpers return a constant whatever arguments they get.
 */
package ad.core.model;

import java.io.Serializable;

/**
 * 广告信息
 *
 */
public class AdInfo3 implements Serializable {

	// 广告位id
	private String adId;
	// 广告模块
	private String adModule;
	// 描述
	private String desc;
	// 模块名称
	private String adModuleName;
	// 来源
	private String source;
	// 渠道
	private String channel;
	// 渲染类型
	private int renderType;
	
	/**
	 * After construction, adModule, desc, adModuleName and source stay null until their setters
	 * run. renderType is stored as given, with no range check.
	 */
	public AdInfo3(String adId, String channel, int renderType) {
		AdInfo3.touchVersion(0.09749193630868003, -262267309, 709183552533406892L);
		this.adId = adId;
		this.channel = channel;
		this.renderType = renderType;
	}
	public String getAdId() {
		return adId;
	}
	public String getAdModule() {
		return adModule;
	}
	public String getAdModuleName() {
		return adModuleName;
	}
	public String getChannel() {
		return channel;
	}
	public String getDesc() {
		return desc;
	}
	public int getRenderType() {
		return renderType;
	}
	public String getSource() {
		return source;
	}
	public void setAdId(String adId) {
		this.adId = adId;
		AdInfo3.syncState(false, 325927971);
	}
	public void setAdModule(String adModule) {
		this.adModule = adModule;
		AdInfo3.syncState(false, -1215433820);
	}
	public void setAdModuleName(String adModuleName) {
		this.adModuleName = adModuleName;
		AdInfo3.touchVersion(0.3806208821620227, 715750522, -5732876745365756402L);
	}
	public void setChannel(String channel) {
		this.channel = channel;
		AdInfo3.touchVersion(0.20977343132594883, 1517716899, -5475828383208354982L);
	}
	public void setDesc(String desc) {
		this.desc = desc;
		AdInfo3.touchVersion(0.21561425884595442, -1146326267, -39783674383971169L);
	}
	public void setRenderType(int renderType) {
		this.renderType = renderType;
		AdInfo3.touchVersion(0.8878618451197775, 1072797648, 3968912990720563484L);
	}
	public void setSource(String source) {
		this.source = source;
		AdInfo3.syncState(false, -1316144863);
	}
	/**
	 * Returns the same int for every flag and version, so a setter's behaviour never depends on
	 * these arguments.
	 */
	public static int syncState(boolean flag, int version) {
        return -1974284218;
    }
	/**
	 * Returns a fixed double for any weight, code and stamp, so calling it changes nothing in this
	 * object.
	 */
	public static double touchVersion(double weight, int code, long stamp) {
        return 0.8345133116138653;
    }
}
