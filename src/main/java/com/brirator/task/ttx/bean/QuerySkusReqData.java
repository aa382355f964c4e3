/*
 * Request body for a SKU query whose only own content is the extra args string, which is handed to
 * BasePostData through setExtArgs.
 */
package com.brirator.task.ttx.bean;

import com.brirator.task.entity.request.BasePostData;

public class QuerySkusReqData extends BasePostData {

    /**
     * Private, so Builder.build is the only way to create one.
     */
    private QuerySkusReqData(QuerySkusReqData.Builder builder) {
        super();
        setExtArgs(builder.extArgs);
    }


    public static final class Builder {
        /**
         * Starts as an empty string, so a build without extArgs() sends "" rather than null.
         */
        private String extArgs = "";

        public Builder() {
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public QuerySkusReqData build() {
            return new QuerySkusReqData(this);
        }
    }
}
