/*
 * Gson fills the fields by name from the server's JSON, so the upper-case field names must match
 * its keys. For passing between screens it is parcelled as a single JSON string: writeToParcel
 * serialises the whole object and CREATOR parses it back, so the nested types need not be
 * Parcelable themselves. TaskActivity reads the first CHILDASSIGNAPPLISTBean and indexes its lists
 * by level.
 */
package com.prinevia.masterapp.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The daily task: the keywords, the user's coins and, per level, the targets, the counts done and
 * one CURRENT_MESSAGE entry for each finished level. It travels between screens as its JSON.
 */
public class GetDailyTaskResponse extends BaseResponse implements Parcelable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson includes inherited fields, so status, code and message travel in this one string
        // along with data.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<GetDailyTaskResponse> CREATOR = new Creator<GetDailyTaskResponse>() {
        @Override
        public GetDailyTaskResponse createFromParcel(Parcel in) {
            // Reads back the single string; this must match writeToParcel writing exactly one
            // string.
            return new Gson().fromJson(in.readString(), GetDailyTaskResponse.class);
        }

        @Override
        public GetDailyTaskResponse[] newArray(int size) {
            return new GetDailyTaskResponse[size];
        }
    };

    public static class DataBean {
        private List<KEYWORDBean> KEYWORD;
        /**
         * A double, so fractional coin amounts are kept.
         */
        private double CURRENT_AMOUNT;
        /**
         * TaskActivity uses only element 0 of this list.
         */
        private List<CHILDASSIGNAPPLISTBean> CHILD_ASSIGN_APP_LIST;

        public List<KEYWORDBean> getKEYWORD() {
            return KEYWORD;
        }

        public double getCURRENT_AMOUNT() {
            return CURRENT_AMOUNT;
        }

        public List<CHILDASSIGNAPPLISTBean> getCHILD_ASSIGN_APP_LIST() {
            return CHILD_ASSIGN_APP_LIST;
        }

        public static class KEYWORDBean {
            private String KEYWORD;
            private String VALUE;

            public String getKEYWORD() {
                return KEYWORD;
            }

            public String getVALUE() {
                return VALUE;
            }
        }

        /**
         * Lists indexed by level: the targets, the counts done and the finished levels' results.
         */
        public static class CHILDASSIGNAPPLISTBean {
            /**
             * CLICK, IMPRESSION and DOWNLOAD hold per-level targets, and the COMPLETE_ lists hold
             * the counts done at the same index. TaskActivity takes the last level from CLICK's
             * size, so the other five lists must be at least that long.
             */
            private List<Integer> CLICK;
            private List<Integer> IMPRESSION;
            private List<Integer> DOWNLOAD;
            private List<Integer> COMPLETE_CLICK;
            private List<Integer> COMPLETE_IMPRESSION;
            private List<Integer> COMPLETE_DOWNLOAD;
            /**
             * Its size is the number of finished levels; for example, two entries make index 2 the
             * current level.
             */
            private List<String> CURRENT_MESSAGE;

            public List<Integer> getCLICK() {
                return CLICK;
            }

            public List<Integer> getIMPRESSION() {
                return IMPRESSION;
            }

            public List<Integer> getDOWNLOAD() {
                return DOWNLOAD;
            }

            public List<Integer> getCOMPLETE_CLICK() {
                return COMPLETE_CLICK;
            }

            public List<Integer> getCOMPLETE_IMPRESSION() {
                return COMPLETE_IMPRESSION;
            }

            public List<Integer> getCOMPLETE_DOWNLOAD() {
                return COMPLETE_DOWNLOAD;
            }

            public List<String> getCURRENT_MESSAGE() {
                return CURRENT_MESSAGE;
            }
        }
    }
}
