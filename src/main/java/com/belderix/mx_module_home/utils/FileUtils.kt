/*
 * Deletes files and directories and reports a directory's total size as a human-readable string,
 * with the public entry points in the companion object. Directory deletion and size calculation
 * both recurse through listFiles, visiting children before finishing with the parent.
 */
package com.belderix.mx_module_home.utils

import java.io.File

class FileUtils {

    companion object {

        /**
         * 删除文件或文件夹
         *
         * @param path
         */
        fun deleteFile(path: String) {
            // A plain file also works here: listFiles returns null for it, so only the final
            // delete runs, and the Boolean result is dropped.
            deleteDirectory(File(path))
        }

        /**
         * 删除文件
         *
         * @param file 文件
         */
        fun deleteFile(file: File) {
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * 删除列表中的文件
         *
         * @param files 文件
         */
        fun deleteFiles(files: List<File>) {
            for (file in files) {
                if (file.exists()) {
                    file.delete()
                }
            }
        }

        /**
         * 删除目录及目录下的文件
         *
         * @param dir 要删除的目录的文件路径
         * @return 目录删除成功返回true，否则返回false
         */
        private fun deleteDirectory(dir: File): Boolean {
            if (dir.exists()) {
                val files = dir.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file.isDirectory) {
                            // Children go first because File.delete fails on a non-empty
                            // directory; a failed child delete is not reported and leaves the
                            // parent in place.
                            deleteDirectory(file)
                        } else {
                            file.delete()
                        }
                    }
                }
            }
            return dir.delete()
        }

        /**
         * 递归求取目录大小
         *
         * @param f   文件
         * @return long
         */
        private fun getFolderSize(f: File): Long {
            var size: Long = 0
            if (f.isDirectory) {
                val files = f.listFiles()
                if (files != null) {
                    for (file in files) {
                        size += getFolderSize(file)
                    }
                }
            } else {
                // A missing path reports length 0, so it adds nothing to the total.
                size = f.length()
            }
            return size
        }

        /**
         * 求取目录大小
         *
         * @param file 文件
         * @return 带单位字符串
         */
        fun getFolderSizeDes(file: File): String {
            var size: Long = 0
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (file1 in files) {
                        size += getFolderSize(file1)
                    }
                }
            } else {
                size = file.length()
            }
            // Units switch at 1024 bytes with two decimals in the default locale: 1536 gives 1.50
            // KB, 3145728 gives 3.00 MB, and exactly 1024 falls to the last branch as 1024B.
            return when {
                size >= 1024 * 1024 -> {
                    String.format("%.2f MB", (size / 1024.0 / 1024.0))
                }
                size > 1024 -> {
                    String.format("%.2f KB", (size / 1024.0))
                }
                else -> {
                    "${size}B"
                }
            }

        }


    }

}
