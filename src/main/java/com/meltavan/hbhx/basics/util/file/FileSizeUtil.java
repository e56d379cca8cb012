/*
 * Turns byte counts into readable size strings and measures storage. The size of a path comes from
 * getDirectorySize, which adds up regular files recursively and treats a plain file as a tree of
 * one. The public getters then pass that total to SizeEnum, whose formatSize picks the first unit
 * whose exclusive upper limit is above the size, with GB taking everything larger. The separate
 * static formatSize cuts the size down to whole B, KB or MB and groups the digits with commas.
 * getAvailableStorage reads the free space on the external storage volume through StatFs.
 */
package com.meltavan.hbhx.basics.util.file;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 文件大小
 */
public final class FileSizeUtil {

    /**
     * The constants are declared smallest first, and formatSize relies on that order when it scans
     * values() for the first unit that fits. Each threshold is the exclusive upper limit of its
     * own unit, that is, the byte size of the next unit up.
     */
    public enum SizeEnum {

        /**
         * 枚举定义，按照文件大小递增，便于遍历
         */
        B(THRESHOLD.B_THRESHOLD, "B"),                     // 字节
        KB(THRESHOLD.KB_THRESHOLD, "KB"),                  // 千字节
        MB(THRESHOLD.MB_THRESHOLD, "MB"),   // 兆
        GB(THRESHOLD.GB_THRESHOLD, "GB");   // 吉

        /**
         * 数值格式化规范，精确到两位小数
         */
        private static final DecimalFormat decimalFormat = new DecimalFormat("#.00");

        /**
         * 单位换算阈值
         */
        private final double threshold;

        /**
         * 单位
         */
        private final String unit;

        /**
         * The long threshold is widened to double, so later divisions keep their fractional part.
         */
        SizeEnum(long threshold, String unitStr) {
             this.threshold = threshold;
             this.unit = unitStr;
        }

        /**
         * 格式化文件大小，向上最大适应单位
         * 如1024-1048575,阈值1048576 = 2^20 = 1024^2
         * @param fileSize 文件大小字节数
         * @return 格式化的字符串
         */
        public static String formatSize(long fileSize) {

            if (fileSize < 0) {
                return "未知大小";
            }

            // Zero gives "0" with no unit, unlike toFormattedString, which would append one.
            if(fileSize == 0) {
                return String.valueOf(fileSize);
            }

            // Example: 1536 bytes fails B (not below 1024) and fits KB (below 1048576), giving
            // 1536 × 1024 / 1048576 = 1.5, shown as "1.50KB".
            for (SizeEnum sizeEnum : SizeEnum.values()) {
                if(sizeEnum.fitsUnit(fileSize)) {
                    return sizeEnum.toFormattedString(fileSize);
                }
            }

            return "未知大小";
        }

        /**
         * 检查大小是否适合该单位
         * @param fileSize 文件大小(字节)
         * @return 是否适合
         */
        private boolean fitsUnit(long fileSize) {
            // GB matches any size, so every non-negative size finds a unit. For example, 3 GiB
            // fails B, KB and MB and is accepted by GB.
            return fileSize < threshold || threshold == GB.threshold;
        }

        /**
         * 返回文件大小除以该单位阈值后的数值，精确到两位小数
         *
         * @param fileSize 文件大小(字节)
         * @return 换算后的数值
         */
        public double toUnitValue(long fileSize) {
            if (fileSize == 0) {
                return fileSize;
            }
            // Divides by the threshold itself, for example KB with 2097152 bytes gives 2097152 /
            // 1048576 = 2.0. The value is rounded to two decimals with BigDecimal, independent of
            // the locale.
            return new BigDecimal(fileSize / threshold).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        }

        /**
         * 转换为格式化字符串
         * @param fileSize 文件大小(字节)
         * @return 格式化的字符串
         */
        public String toFormattedString(long fileSize) {
            // Without this branch, the "#.00" pattern would print zero as ".00", so zero is
            // printed bare, as in "0KB".
            if (fileSize == 0) {
                return fileSize + unit;
            }
            // Multiplying by 1024 before dividing by the threshold gives the value in this unit,
            // because each threshold is 1024 units. For MB, 5242880 × 1024 / 1073741824 = 5.0,
            // printed as "5.00MB". The shared "#.00" pattern keeps two decimals, rounds half-even
            // and uses the default locale's decimal separator.
            return decimalFormat.format(fileSize * 1024L / threshold) + unit;
        }

        /**
         * 单位换算界限值
         */
        public static class THRESHOLD {
            /**
             * Each limit is 1024 times the one before it, from 2^10 up to 2^40. The long literal
             * keeps the products from overflowing int.
             */
            private static final long B_THRESHOLD = 1024L;
            private static final long KB_THRESHOLD = 1024L * 1024;
            private static final long MB_THRESHOLD = 1024L * 1024 * 1024;
            private static final long GB_THRESHOLD = 1024L * 1024 * 1024 * 1024;

            private THRESHOLD() {
            }
        }
    }
    /**
     * 格式化文件大小，取整到 B、KB 或 MB，并每三位加逗号分隔
     *
     * @param size 文件大小(字节)
     * @return 格式化的字符串
     */
    public static String formatSize(long size) {
        // Integer division truncates at each step, and anything from 1 MiB up stays in MB. For
        // example, 1234567890 bytes becomes 1205632 KB and then 1177 MB.
        String unit;
        if (size >= 1024L) {
            size /= 1024L;
            if (size >= 1024L) {
                size /= 1024L;
                unit = "MB";
            } else {
                unit = "KB";
            }
        } else {
            unit = "B";
        }
        StringBuilder builder = new StringBuilder(Long.toString(size));
        // Commas go in from the right every three digits while at least one digit stays in front.
        // "1177" gets one at index 1, giving "1,177MB", while "512" gets none.
        for (int i = builder.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ',');
        }
        return builder.append(unit).toString();
    }

    /**
     * 获取可用存储空间
     *
     * @return 可用字节数
     */
    public static long getAvailableStorage() {
        StatFs external = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = external.getBlockSize();
        long availableBlocks = external.getAvailableBlocks();
        // Both counts are held in long variables, so the product is computed in long and does not
        // overflow int on large volumes.
        return blockSize * availableBlocks;
    }

    /**
     * 获取文件夹或文件大小(字节)
     *
     * @param path 文件或文件夹路径
     * @return 字节数
     */
    public static long getFileSize(String path) {
        // getDirectorySize also accepts a plain file, so one call covers both cases. A path that
        // does not exist yields 0, because it is not a file and listFiles returns null for it.
        File file = new File(path);
        return getDirectorySize(file);
    }


    /**
     * 获取文件夹或文件大小并返回自适应单位的字符串
     *
     * @param path 文件或文件夹路径
     * @return 格式化单位的字符串
     */
    public static String getFormattedSize(String path) {
        long fileSize = getFileSize(path);
        return SizeEnum.formatSize(fileSize);
    }
    /**
     * 获取文件夹或文件大小（返回指定单位的数值）
     *
     * @param path     文件或文件夹路径
     * @param sizeEnum 指定单位
     * @return 该单位的值
     */
    public static double getSizeInUnit(String path, SizeEnum sizeEnum) {
        long fileSize = getFileSize(path);
        // For the same size and unit, this result is 1024 times smaller than the number
        // getFormattedSizeInUnit prints. For example, KB with 2097152 bytes gives 2.0 here and
        // "2048.00KB" there.
        return sizeEnum.toUnitValue(fileSize);
    }


    /**
     * 获取文件夹或文件大小并返回指定单位的字符串
     *
     * @param path     文件或文件夹路径
     * @param sizeEnum 指定单位
     * @return 格式化单位的字符串
     */
    public static String getFormattedSizeInUnit(String path, SizeEnum sizeEnum) {
        long fileSize = getFileSize(path);
        // No unit is chosen automatically, and a value below one loses its leading zero under the
        // "#.00" pattern, so 10485760 bytes in GB prints ".01GB".
        return sizeEnum.toFormattedString(fileSize);
    }
    /**
     * 获取单个文件大小
     *
     * @param file 文件
     * @return 返回文件大小
     */
    private static long getSingleFileSize(File file) {
        long size = 0;
        // Returns 0 for null, for a missing path or for a directory, so callers can add the result
        // without checks.
        if (file != null && file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 递归获取文件夹大小
     *
     * @param file 文件夹
     * @return 字节数大小
     */
    private static long getDirectorySize(File file) {
        long sizeOfDirectory = 0;
        // A plain file passed in at the top level is counted directly, and anything else is
        // treated as a directory.
        if (file.isFile()) {
            sizeOfDirectory += getSingleFileSize(file);
        } else {
            File[] files = file.listFiles();
            // listFiles returns null for a path that does not exist or cannot be listed, which
            // ends this branch with 0.
            if (files == null) {
                return sizeOfDirectory;
            }
            for (File aFile : files) {
                // Directories recurse and regular files add their length. Entries that are neither
                // add nothing.
                if (aFile.isDirectory()) {
                    sizeOfDirectory += getDirectorySize(aFile);
                } else if (aFile.isFile()) {
                    sizeOfDirectory += getSingleFileSize(aFile);
                }
            }
        }
        return sizeOfDirectory;
    }
}
