/*
 * Result of a batch document operation: fail, finish and cancel counts plus a status entry for
 * each document.
 */
package com.meltavan.hbhx.couple.entity;

import java.util.List;

public class DocBatchOperateResult {
    public int fail;
    public int finish;
    public int cancel;

    public List<DocStatus> list;

    public static class DocStatus{
        public String name;
        public int status; // 状态 -1=失败 1=成功
    }
}
