/*
 * Describes one social link of a game role: the role id, an intimacy value, and a relationship id
 * with its name. Instances come from the nested Builder. Its nexus method pairs the id with a name
 * and swaps in a fixed name for ids 1 to 5.
 */
package com.brirator.core.common.entity;

import android.util.Log;

public class RoleFriend {
    private long roleid;         //游戏用户玩法的唯一角色id,可用于家族、宗派等社交关系对应。
    private long intimacy;       //好友或陌生人，好友为大于0的游戏用户角色id，陌生人为0，重要：如果数据返回陌生人则intimacy只能为0，不能为其他值。
    private int nexusid;         //社交关系1夫妻、2结拜、3情侣、4师徒、5仇人  必须为大于0的整数
    private String nexusname;    //社交关系名称

    private RoleFriend() {
    }

    private RoleFriend(Builder builder) {
        roleid = builder.roleid;
        intimacy = builder.intimacy;
        nexusid = builder.nexusid;
        nexusname = builder.nexusname;

    }

    public long getRoleid() {
        return roleid;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public int getNexusid() {
        return nexusid;
    }

    public String getNexusname() {
        return nexusname;
    }

    public static class Builder {
        private long roleid;         //游戏用户玩法的唯一角色id,可用于家族、宗派等社交关系对应。
        private long intimacy;       //好友或陌生人，好友为大于0的游戏用户角色id，陌生人为0，重要：如果数据返回陌生人则intimacy只能为0，不能为其他值。
        private int nexusid;         //社交关系1夫妻、2结拜、3情侣、4师徒、5仇人  必须为大于0的整数
        private String nexusname;    //社交关系名称

        public Builder() {
        }

        public Builder roleid(long val) {
            roleid = val;
            return this;
        }

        public Builder intimacy(long val) {
            intimacy = val;
            return this;
        }

        /**
         * 社交关系
         *
         * @param nexusid   社交关系id 1夫妻、2结拜、3情侣、4师徒、5仇人  必须为大于0的整数
         * @param nexusname 社交关系名称
         */
        public Builder nexus(int nexusid, String nexusname) {
            // Ids 1 to 5 ignore the given name and store the fixed name for that id, so nexus(3,
            // "x") keeps 3 with the couple name. Any other id is stored with the caller's name
            // unchanged. An error is logged first when the id is not positive, and again when such
            // an id comes with one of the five fixed names, so nexus(0, "夫妻") logs twice. Logging
            // never rejects the values.
            if (nexusid <= 0) {
                Log.e("gamelog", "nexusid must be an integer greater than 0 >> http://open.quicksdk.net/help/detail/aid/190");
            }

            if (nexusid == 1) {
                this.nexusid = nexusid;
                this.nexusname = "夫妻";
            } else if (nexusid == 2) {
                this.nexusid = nexusid;
                this.nexusname = "结拜";
            } else if (nexusid == 3) {
                this.nexusid = nexusid;
                this.nexusname = "情侣";
            } else if (nexusid == 4) {
                this.nexusid = nexusid;
                this.nexusname = "师徒";
            } else if (nexusid == 5) {
                this.nexusid = nexusid;
                this.nexusname = "仇人";
            } else {
                // Reached only for ids outside 1 to 5, so a fixed name here means the id and the
                // name disagree.
                if ("夫妻".equals(nexusname) || "结拜".equals(nexusname) || "情侣".equals(nexusname) || "师徒".equals(nexusname) || "仇人".equals(nexusname)) {
                    Log.e("gamelog", "nexusname is error >> http://open.quicksdk.net/help/detail/aid/190");
                }

                this.nexusid = nexusid;
                this.nexusname = nexusname;
            }

            return this;
        }


        /**
         * Copies the four fields. Without a nexus call, nexusid stays 0 and nexusname null.
         */
        public RoleFriend build() {

            return new RoleFriend(this);
        }
    }
}
