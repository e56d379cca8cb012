package com.meltavan.hbhx.couple.entity.jsbridgeentity;

import java.util.List;

public class ContractContentEntity {

    /**
     * certType sits beside the content list at top level, matching the sample below.
     */
    public int certType;
    public List<ContractTag> content;

    /**
     * Non-static inner class, so each ContractTag holds a reference to an enclosing
     * ContractContentEntity and needs one to be created directly.
     */
    public class ContractTag {
        /*
         *
         {
            "certType": 0,
            "content": [
                {
                    "id": "111",
                    "name": "姓名",
                    "required": true,
                    "value": "张三"
                },
                {
                    "id": "",
                    "name": "手机号",
                    "required": true,
                    "value": ""
                }
            ]
        }
         *
         * */
        public String id;
        public String name;
        public boolean required;
        public String value;
    }
}
