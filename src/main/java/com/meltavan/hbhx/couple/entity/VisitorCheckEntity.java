/*
 * Mirrors one visit-table check record. The snake_case fields match the JSON keys directly, so no
 * renaming annotations are needed. Flags and status values are ints, while times, names and the
 * table id stay strings.
 */
package com.meltavan.hbhx.couple.entity;

public class VisitorCheckEntity {

    /**
     * {"check_in_time":"","create_time":"2022-05-26 14:33:20","effective_flag":0,"end_time":"2022-05-31 14:33:20",
     * "enterprise_name":"","real_name_flag":1,"user_true_name":"","user_type":"user_miniprogram",
     * "visit_table_description":"工厂名称规格法","visit_table_id":4005,"visit_table_name":"工厂名称规格法",
     * "visit_table_owner":"enterprise","visit_table_status":0,"visit_table_type":0}
     */

        public String check_in_time;
        public String create_time;
        public int effective_flag;
        public String end_time;
        public String enterprise_name;
        public int real_name_flag;
        public String user_true_name;
        public String user_type;
        public String visit_table_description;
        /**
         * This is a String even though the table id arrives as a bare number, because Gson reads a
         * JSON number into a String field as its text, so 4005 becomes "4005".
         */
        public String visit_table_id;
        public String visit_table_name;
        public String visit_table_owner;
        public int visit_table_status;
        public int visit_table_type;

}
