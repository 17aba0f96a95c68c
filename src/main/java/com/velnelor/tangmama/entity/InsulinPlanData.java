/*
 * Holds a plan as flat values plus two nested objects. One is an InsulinBean, whose pump and
 * injection parts each carry two lists of Integer. The other is an InsulinInjectionBean of six
 * text amounts and times. Every class here only stores and returns references through plain
 * getters and setters, so lists handed in or out are shared rather than copied, and a caller's
 * change to them shows through the object. The nested classes are static, so they can be created
 * without an outer instance.
 */
package com.velnelor.tangmama.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class InsulinPlanData {

    /**
     * base_rate_segment is an int while base_rate_total is a String, so combining them needs
     * base_rate_total parsed first.
     */
    private int base_rate_segment;
    private String base_rate_total;
    private int bg_devices;
    private String fasting_insulin_type;
    private String fasting_insulin_type_b;
    /**
     * Nested objects start null and stay null until set, so callers must check getInsulin and
     * getInsulin_injection for null before reading into them.
     */
    private InsulinBean insulin;
    private InsulinInjectionBean insulin_injection;
    /**
     * insulin_plan and insulin_type are ints here, while HardwareSugarRecordData holds fields of
     * the same names as Strings, so copying between them needs conversion.
     */
    private int insulin_plan;
    /**
     * The sensitizer list is one String rather than a List, so callers must split out its items
     * themselves.
     */
    private String insulin_sensitizer_list;
    private int insulin_type;

    public int getBase_rate_segment() {
        return base_rate_segment;
    }

    public String getBase_rate_total() {
        return base_rate_total;
    }

    public int getBg_devices() {
        return bg_devices;
    }

    public String getFasting_insulin_type() {
        return fasting_insulin_type;
    }

    public String getFasting_insulin_type_b() {
        return fasting_insulin_type_b;
    }

    public InsulinBean getInsulin() {
        return insulin;
    }

    public InsulinInjectionBean getInsulin_injection() {
        return insulin_injection;
    }

    public int getInsulin_plan() {
        return insulin_plan;
    }

    public String getInsulin_sensitizer_list() {
        return insulin_sensitizer_list;
    }

    public int getInsulin_type() {
        return insulin_type;
    }

    public void setBase_rate_segment(int base_rate_segment) {
        this.base_rate_segment = base_rate_segment;
    }

    public void setBase_rate_total(String base_rate_total) {
        this.base_rate_total = base_rate_total;
    }

    public void setBg_devices(int bg_devices) {
        this.bg_devices = bg_devices;
    }

    public void setFasting_insulin_type(String fasting_insulin_type) {
        this.fasting_insulin_type = fasting_insulin_type;
    }

    public void setFasting_insulin_type_b(String fasting_insulin_type_b) {
        this.fasting_insulin_type_b = fasting_insulin_type_b;
    }

    /**
     * Replaces the whole nested object by reference, so the previous one is no longer reachable
     * from here.
     */
    public void setInsulin(InsulinBean insulin) {
        this.insulin = insulin;
    }

    public void setInsulin_injection(InsulinInjectionBean insulin_injection) {
        this.insulin_injection = insulin_injection;
    }

    public void setInsulin_plan(int insulin_plan) {
        this.insulin_plan = insulin_plan;
    }

    public void setInsulin_sensitizer_list(String insulin_sensitizer_list) {
        this.insulin_sensitizer_list = insulin_sensitizer_list;
    }

    public void setInsulin_type(int insulin_type) {
        this.insulin_type = insulin_type;
    }

    /**
     * Each field carries a SerializedName value, "1" for pump and "2" for injection, that differs from its
     * field name. Renaming a field leaves its SerializedName value as it is, and changing the value does not
     * touch the field name.
     */
    public static class InsulinBean {
        @SerializedName("1")
        private PumpBean pump;
        @SerializedName("2")
        private InjectionBean injection;

        /**
         * Returns null when the input held no "1" key or the object was built without calling
         * setPump.
         */
        public PumpBean getPump() {
            return pump;
        }

        public InjectionBean getInjection() {
            return injection;
        }

        public void setPump(PumpBean pump) {
            this.pump = pump;
        }

        public void setInjection(InjectionBean injection) {
            this.injection = injection;
        }

        public static class PumpBean {
            /**
             * Either list may be null when absent, or empty when present with no items, so callers
             * must handle both cases.
             */
            private List<Integer> pump_insulin_type;
            private List<Integer> pump_premeal_insulin_type;

            /**
             * Returns the stored list itself, so adding to or removing from it changes this
             * object's state.
             */
            public List<Integer> getPump_insulin_type() {
                return pump_insulin_type;
            }

            public List<Integer> getPump_premeal_insulin_type() {
                return pump_premeal_insulin_type;
            }

            public void setPump_insulin_type(List<Integer> pump_insulin_type) {
                this.pump_insulin_type = pump_insulin_type;
            }

            public void setPump_premeal_insulin_type(List<Integer> pump_premeal_insulin_type) {
                this.pump_premeal_insulin_type = pump_premeal_insulin_type;
            }
        }

        public static class InjectionBean {
            private List<Integer> injection_insulin_type;
            private List<Integer> injection_premeal_insulin_type;

            /**
             * As with the pump lists, this returns the list itself rather than a copy.
             */
            public List<Integer> getInjection_insulin_type() {
                return injection_insulin_type;
            }

            public List<Integer> getInjection_premeal_insulin_type() {
                return injection_premeal_insulin_type;
            }

            public void setInjection_insulin_type(List<Integer> injection_insulin_type) {
                this.injection_insulin_type = injection_insulin_type;
            }

            public void setInjection_premeal_insulin_type(List<Integer> injection_premeal_insulin_type) {
                this.injection_premeal_insulin_type = injection_premeal_insulin_type;
            }
        }
    }

    /**
     * Holds six injection values, all as String, so doses and counts must be parsed before any
     * sum, and parsing fails on null or non-numeric text.
     */
    public static class InsulinInjectionBean {

        private String base_injection_count;
        private String base_injection_dosage;
        /**
         * base_injection_time is text, and the class fixes no format for it.
         */
        private String base_injection_time;
        private String breakfast_injection_dosage;
        private String dinner_injection_dosage;
        private String lunch_injection_dosage;

        public String getBase_injection_count() {
            return base_injection_count;
        }

        public String getBase_injection_dosage() {
            return base_injection_dosage;
        }

        public String getBase_injection_time() {
            return base_injection_time;
        }

        public String getBreakfast_injection_dosage() {
            return breakfast_injection_dosage;
        }

        public String getDinner_injection_dosage() {
            return dinner_injection_dosage;
        }

        public String getLunch_injection_dosage() {
            return lunch_injection_dosage;
        }

        /**
         * Stores the count as text; nothing checks that it is numeric or positive.
         */
        public void setBase_injection_count(String base_injection_count) {
            this.base_injection_count = base_injection_count;
        }

        public void setBase_injection_dosage(String base_injection_dosage) {
            this.base_injection_dosage = base_injection_dosage;
        }

        public void setBase_injection_time(String base_injection_time) {
            this.base_injection_time = base_injection_time;
        }

        public void setBreakfast_injection_dosage(String breakfast_injection_dosage) {
            this.breakfast_injection_dosage = breakfast_injection_dosage;
        }

        public void setDinner_injection_dosage(String dinner_injection_dosage) {
            this.dinner_injection_dosage = dinner_injection_dosage;
        }

        public void setLunch_injection_dosage(String lunch_injection_dosage) {
            this.lunch_injection_dosage = lunch_injection_dosage;
        }
    }
}
