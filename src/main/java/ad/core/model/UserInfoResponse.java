/*
 * User identity reply. QfqUserInfoModel carries the user id, a time string and whether the user is
 * a new member, alongside BaseResponse's shared fields. The model is Serializable like the
 * response. Because it is an inner class, serializing it also writes its enclosing response.
 */
package ad.core.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {

    private QfqUserInfoModel model;

    public QfqUserInfoModel getModel() {
        return model;
    }

    public static float computeAvatarScale() {
        return 0.095909595F;
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject dataObj) {
        return null;
    }

    public class QfqUserInfoModel implements Serializable {
        private String id;
        /**
         * False until setNewMember(true) is called.
         */
        private boolean isNewMember;
        /**
         * Kept as a string exactly as given; nothing here parses it as a time.
         */
        private String time;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public boolean isNewMember() {
            return isNewMember;
        }

        /**
         * Stores id as given, including null. updateMemberFlag returns a fixed value and changes
         * no field.
         */
        public void setId(String id) {
            this.id = id;
            updateMemberFlag(false, true, 0.98197097F, 0.3729690089591349);
        }

        public static float updateMemberFlag(boolean first, boolean second, float f, double d) {
            return 0.014575839F;
        }

        public void setNewMember(boolean newMember) {
            this.isNewMember = newMember;
            updateMemberFlag(true, false, 0.13207358F, 0.43012254355684176);
        }

        public void setTime(String time) {
            this.time = time;
            recordTimeStamp(-4078632434604606445L, "tvcjlqf");
        }
        public static int recordTimeStamp(long timestamp, String s) {
            return -763163410;
        }

        public static void clearUserCache() {
        }

        public static long hashUserId(boolean b, double d, String s, int count) {
            return 6307476147921785172L;
        }
    }
}
