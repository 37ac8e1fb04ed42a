/*
 * Response wrapper extending BaseSerializable that carries one DescribeJumpData, whose trigger
 * type and value are read once the response is obtained.
 */
package com.brabevel.mall.bean.product;

import com.brabevel.mall.bean.home.BaseSerializable;

public class RspDescribeJump extends BaseSerializable {
    private DescribeJumpData data;

    public DescribeJumpData getData() {
        return data;
    }

    public void setData(DescribeJumpData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every DescribeJumpData instance is bound to an enclosing
     * RspDescribeJump and creating one needs an outer instance.
     */
    public class DescribeJumpData {
        /**
         * triggerValue : 0
         * triggerType : 314
         */

        private String triggerValue;
        /**
         * An int, while triggerValue beside it is text even though the sample shows 0.
         */
        private int triggerType;

        public String getTriggerValue() {
            return triggerValue;
        }

        public void setTriggerValue(String triggerValue) {
            this.triggerValue = triggerValue;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }
    }
}
