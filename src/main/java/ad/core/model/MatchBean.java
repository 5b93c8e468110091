/*
 * Carries a match result as a BaseResponse subclass with one MatchModel, whose only state is an
 * isMatch flag. The static helpers and the model's extra methods return constants and ignore their
 * arguments. jsonObjToJavaBean returns null without reading its JSON input.
 */
package ad.core.model;

import org.json.JSONObject;

/**
 * 匹配结果
 */
public class MatchBean extends BaseResponse {

    // 查询结果
    private MatchModel model;
    
	public MatchModel getModel() {
		return model;
	}
	public void setModel(MatchModel model) {
		this.model = model;
	}
	public static void noop(boolean flag) {
        return;
    }
	
	public static int getStatusCode(boolean flag, String name, double weight, boolean enabled) {
        return 575777570;
    }
	
	public static long getKey(String name) {
        return 5804476164588436330L;
    }
	
	public static boolean isValid(float score, double weight, int level) {
        return true;
    }
	
	/**
	 * MatchModel is a non-static inner class, so each instance needs an enclosing MatchBean, for
	 * example bean.new MatchModel().
	 */
	public class MatchModel {
	    // 是否匹配
		private boolean isMatch;
		
		public boolean isMatch() {
			return isMatch;
		}

		public void setMatch(boolean isMatch) {
			this.isMatch = isMatch;
			record("igi", -1117067702, 0.891462981667964);
		}
		public float getScale(float value) {
	        return 0.5196591F;
	    }
		public int record(String tag, int code, double weight) {
	        return -220118654;
	    }
		public int computeRank(float score, int level, double weight) {
	        return -1557449647;
	    }
		public String getLabel() {
	        return "rbehoepa";
	    }
		public double getRatio(long count) {
	        return 0.5992141574133688;
	    }
	}
	@Override
	public BaseResponse jsonObjToJavaBean(JSONObject obj) {
		return null;
	}
}
