/*
 * Each DataEntity is one filter row, with its choices held as ConditionEntity items.
 * multipleChoice tells the picker whether one choice or several are allowed. Every field has a
 * setter and each class has a no-arg constructor, so rows can be built or changed in code as well
 * as parsed.
 */
package com.brabevel.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the filter conditions of a doctor or hospital list: each row has a key, a label, the
 * options to choose from and whether several may be chosen.
 */
public class ConditionBean extends BaseBean {
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * The name that a chosen value is sent under, unless the option sets its own multiple_Key.
         */
        public String key;
        public String text;
        /**
         * false when missing, so a row allows a single choice unless the reply says otherwise.
         */
        public boolean multipleChoice;
        /**
         * null when the reply gives no options, so the picker must check it before looping.
         */
        public List<ConditionEntity> condition;

        public DataEntity() {
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isMultipleChoice() {
            return multipleChoice;
        }

        public void setMultipleChoice(boolean multipleChoice) {
            this.multipleChoice = multipleChoice;
        }

        public List<ConditionEntity> getCondition() {
            return condition;
        }

        public void setCondition(List<ConditionEntity> condition) {
            this.condition = condition;
        }

        /** One option of a row: its label and the value sent for it (under multiple_Key if set). */
        public static class ConditionEntity implements Serializable {
            public String text;
            public String value;
            /**
             * Example: in a row keyed k, an option with multiple_Key m sends its value under m.
             * With multiple_Key null, the value goes under k.
             */
            public String multiple_Key;

            public ConditionEntity() {
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getMultiple_Key() {
                return multiple_Key;
            }

            public void setMultiple_Key(String multiple_Key) {
                this.multiple_Key = multiple_Key;
            }
        }
    }
}
