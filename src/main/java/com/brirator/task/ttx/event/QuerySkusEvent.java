/*
 * Event with no data: both constructors are private and empty, so Builder.build gives an instance
 * that only signals the request.
 */
package com.brirator.task.ttx.event;

public class QuerySkusEvent {

    private QuerySkusEvent() {
    }

    private QuerySkusEvent(QuerySkusEvent.Builder builder) {
    }

    public static final class Builder {

        public Builder() {
        }

        public QuerySkusEvent build() {
            return new QuerySkusEvent(this);
        }
    }
}
