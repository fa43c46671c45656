/*
 * Turns a Chinese language tag into one that carries a script subtag, choosing simplified or
 * traditional script; tags that already name a script are returned as they are.
 */
package com.elvano.bcore.module.tools.utils;

import com.huawei.hms.activity.a_2;
import com.elvano.bcore.base.BCoreLog;

import java.util.Locale;

public class ToolsUtils {


    /**
     * 语言映射
     *
     * @param translate 需要拼接的语言
     */
    public static String toLanguageTag(String translate) {
        String splicingText;
        BCoreLog.d("有中文返回 languageTag = " + translate);
        if (translate.contains("-Hans") || translate.contains("-Hant")) {
            splicingText = translate;
        } else {
            // Simplified is chosen when the tag's region is CN or the default locale's display
            // name contains 中国, otherwise traditional. Example: "zh-TW" under a non-Chinese
            // default locale gets "-Hant", and the split loop then yields "zh-Hant-TW".
            String handsAdd = "CN".equalsIgnoreCase(Locale.forLanguageTag(translate).getCountry())
                    || Locale.getDefault().getDisplayName().contains("中国") ? "-Hans" : "-Hant";
            if (translate.contains("-")) {
                String[] languageTags = translate.split("-");
                splicingText = "";
                for (int i = 0; i < languageTags.length; i++) {
                    if (i == 0) {
                        splicingText = splicingText + languageTags[i] + handsAdd;
                    } else {
                        splicingText = splicingText + "-" + languageTags[i];
                    }
                }
                a_2.s("有中文返回 splicingText = ", splicingText);
            } else {
                BCoreLog.d("有中文返回 !contains -");
                // A tag without a dash, such as "zh", always maps to "zh-Hans-CN", whatever
                // handsAdd holds.
                splicingText = "zh-Hans-CN";
            }
        }
        return splicingText;
    }
}
