package cn.com.evberia.intelligencepartybuilding.utils;

import com.google.common.base.Splitter;

import java.util.Map;

public class GetParamUtils {

    public static String getParam(String source, String param) {
        try {
            // Everything from the first occurrence of param as a key onward is split, so earlier pairs are
            // dropped; if param is absent, keyIndex gives -1 and substring throws, which yields "".
            String fromParam = source.substring(keyIndex(source, param));
            if (source.contains("&") && source.contains("=")) {
                Map keyValue = Splitter.on("&").withKeyValueSeparator("=").split(fromParam);
                return (String) keyValue.get(param);
            }
            if (source.contains("?") && source.contains("=")) {
                Map keyValue = Splitter.on("?").withKeyValueSeparator("=").split(fromParam);
                return (String) keyValue.get(param);
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        return "";
    }

    private static int keyIndex(String source, String param) {
        int i = source.indexOf(param + "=");
        while (i > 0 && source.charAt(i - 1) != '&' && source.charAt(i - 1) != '?') {
            i = source.indexOf(param + "=", i + 1);
        }
        return i;
    }


}
