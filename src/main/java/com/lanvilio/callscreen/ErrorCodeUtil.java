/*
 * Turns integer error codes from meeting operations into localized, user-facing messages taken
 * from the app's string resources. getErrorCode is the shared table: a single switch that maps
 * each known code to one string resource and returns an empty string for anything else.
 * getInviteError and getFishConferenceError first check a few codes that have their own wording.
 * Otherwise they fall back to that table, and when the table has nothing they format a generic
 * message that includes the numeric code. All methods are static and keep no state; each call
 * reads resources through the Context passed in, so results follow that Context's current locale
 * and configuration.
 */
package com.lanvilio.callscreen;

import android.content.Context;
import android.text.TextUtils;

/**
 * A static-only helper with no fields. Nothing needs to be constructed or initialized before its
 * methods are called, and concurrent calls share nothing except the Resources of the Context each
 * one is given.
 */
public class ErrorCodeUtil {
    /**
     * 发起会议错误码
     */
    public static String getInviteError(Context context,int code,String str){
        // Resolves the code in two stages. A code with invite-specific wording picks its own
        // resource and receives str as a format argument. Any other code is looked up in
        // getErrorCode, and the generic fallback is built only when that lookup yields empty text.
        // Every branch assigns sb before its break, so the return always has a value. A null
        // context throws NullPointerException on the first resource access.
        String sb;
        // Only these eleven codes have invite-specific wording. Every one of them except 400092
        // and 400093 also has an entry in getErrorCode. Because they match here first, those table
        // entries are never reached from this method, and editing the table text for them does not
        // change invite messages.
        switch (code) {
            // Resources.getString(id, args) formats the resource text by String.format rules in
            // the current locale. So str appears wherever the resource text places its
            // placeholder, and if the text has no placeholder the extra argument is ignored.
            case 40001:
                sb=context.getResources().getString(R.string.tk_inivite_error_40001,str);
                break;
            case 40003:
                sb=context.getResources().getString(R.string.tk_inivite_error_40003,str);
                break;
            case 40004:
                sb=context.getResources().getString(R.string.tk_inivite_error_40004,str);
                break;
            case 40006:
                sb=context.getResources().getString(R.string.tk_inivite_error_40006,str);
                break;
            case 40007:
                // Unlike its neighbours, 40007 maps to a resource named by a word rather than by
                // the code, so searching the resources for the number will not find the string
                // this branch uses.
                sb=context.getResources().getString(R.string.tk_inivite_error_timeout,str);
                break;
            case 40008:
                sb=context.getResources().getString(R.string.tk_inivite_error_40008,str);
                break;
            case 100001:
                sb=context.getResources().getString(R.string.tk_inivite_error_100001,str);
                break;
            case 401006:
                // This is the only branch in this switch that passes no format argument, so str is
                // dropped for 401006. The text is the same resource getErrorCode returns for that
                // code, and the result never varies with str.
                sb=context.getResources().getString(R.string.tk_error_code_401006);
                break;
            case 400091:
                // 400091 to 400093 each take str as an argument. Of the three, only 400091 also
                // has an entry in getErrorCode.
                sb=context.getResources().getString(R.string.tk_inivite_error_400091,str);
                break;
            case 400092:
                sb=context.getResources().getString(R.string.tk_inivite_error_400092,str);
                break;
            case 400093:
                sb=context.getResources().getString(R.string.tk_inivite_error_400093,str);
                break;
            default:
                // Codes without invite-specific wording go through the shared table. Example: code
                // 40002 with str "x" has no case above, so getErrorCode returns its
                // tk_error_code_040002 text. That text is returned unchanged, so "x" does not
                // appear in the message.
                String ErrorMassage = getErrorCode(context,code);
                // TextUtils.isEmpty is true for both null and "", so an unknown code, or a known
                // code whose resource text is empty, falls through to the generic message.
                // Example: code 12345 with str "x" is not in the table, getErrorCode returns "",
                // and the result is tk_meeting_error_code_other formatted with "x" and then
                // "12345". String.valueOf keeps the minus sign, so -7 is passed as "-7".
                sb = !TextUtils.isEmpty(ErrorMassage)?ErrorMassage:context.getResources().getString(R.string.tk_meeting_error_code_other, str, String.valueOf(code));
                break;
        }
        // Resources.getString is documented to return non-null, so callers receive a string from
        // every branch. It can still be empty if the chosen resource text itself is empty.
        return sb;
    }

    /**
     * 结束会议错误码
     */
    public static String getFishConferenceError(Context context,int code){
        // Same two-stage shape as getInviteError, but with no caller-supplied text. The two listed
        // codes are answered directly, everything else goes through getErrorCode, and the generic
        // fallback is formatted with the code alone.
        String sb;
        // Codes are compared as exact int values. Negative codes pass through to the table, which
        // maps -100 through -81.
        switch (code) {
            case 60001:
                // Both codes handled here use the same resources getErrorCode returns for 60001
                // and 60029, so the output for them equals what the default branch would produce.
                // The difference is that an edit to those two table entries no longer reaches this
                // method.
                sb=context.getResources().getString(R.string.tk_error_code_060001);
                break;
            case 60029:
                sb=context.getResources().getString(R.string.tk_error_code_060029);
                break;
            default:
                // Example: code 60002 has no case above, so getErrorCode returns its
                // tk_error_code_060002 text, and that text is the result.
                String errorCode = getErrorCode(context,code);
                // Only a code that getErrorCode cannot map, or one whose text is empty, reaches
                // the fallback. Example: code 7 gives tk_meeting_finish_error_other formatted with
                // "7". Unlike the invite fallback, only the code is passed as an argument.
                sb = !TextUtils.isEmpty(errorCode)?errorCode:context.getResources().getString(R.string.tk_meeting_finish_error_other, String.valueOf(code));
                break;
        }
        // Non-null in every branch for the same reason as in getInviteError; an empty result can
        // only come from empty resource text.
        return sb;
    }


    /**
     * The central lookup table, used as the default branch of both methods above and also callable
     * on its own. It runs one switch on the exact integer, with no range checks or arithmetic, and
     * returns the text of the single matching resource. Codes not listed return an empty string
     * rather than null, which lets callers test the result with TextUtils.isEmpty to decide
     * whether to build a fallback.
     */
    public static String getErrorCode(Context context,int code) {
        // Starts empty so the default branch can simply break. The empty string means there is no
        // mapping, and a mapped code whose resource text is empty cannot be told apart from an
        // unmapped one.
        String message="";
        // Java case labels must be distinct constants, so adding a code that is already listed
        // fails to compile. The order of the cases has no effect on which branch matches.
        // Context.getString(id) returns the same text as the getResources().getString(id) calls
        // used above.
        switch (code) {
            case -100:
                // Negative codes from -100 through -81 are all listed consecutively. Their
                // resources use an f_ prefix with the magnitude, so -100 maps to
                // tk_error_code_f_100 and -81 to tk_error_code_f_81. A negative code outside that
                // run, such as -80 or -101, returns empty.
                message = context.getString(R.string.tk_error_code_f_100);
                break;
            case -99:
                message = context.getString(R.string.tk_error_code_f_99);
                break;
            case -98:
                message = context.getString(R.string.tk_error_code_f_98);
                break;
            case -97:
                message = context.getString(R.string.tk_error_code_f_97);
                break;
            case -96:
                message = context.getString(R.string.tk_error_code_f_96);
                break;
            case -95:
                message = context.getString(R.string.tk_error_code_f_95);
                break;
            case -94:
                message = context.getString(R.string.tk_error_code_f_94);
                break;
            case -93:
                message = context.getString(R.string.tk_error_code_f_93);
                break;
            case -92:
                message = context.getString(R.string.tk_error_code_f_92);
                break;
            case -91:
                message = context.getString(R.string.tk_error_code_f_91);
                break;
            case -90:
                message = context.getString(R.string.tk_error_code_f_90);
                break;
            case -89:
                message = context.getString(R.string.tk_error_code_f_89);
                break;
            case -88:
                message = context.getString(R.string.tk_error_code_f_88);
                break;
            case -87:
                message = context.getString(R.string.tk_error_code_f_87);
                break;
            case -86:
                message = context.getString(R.string.tk_error_code_f_86);
                break;
            case -85:
                message = context.getString(R.string.tk_error_code_f_85);
                break;
            case -84:
                message = context.getString(R.string.tk_error_code_f_84);
                break;
            case -83:
                message = context.getString(R.string.tk_error_code_f_83);
                break;
            case -82:
                message = context.getString(R.string.tk_error_code_f_82);
                break;
            case -81:
                message = context.getString(R.string.tk_error_code_f_81);
                break;
            case 10001:
                // Most five-digit codes from here up to 60055 map to resources named by the code
                // padded with a leading zero to six digits, e.g. 10001 to tk_error_code_010001.
                // Only 10001 to 10011 are listed in the 10000s, so any other value in that range
                // returns empty.
                message = context.getString(R.string.tk_error_code_010001);
                break;
            case 10002:
                message = context.getString(R.string.tk_error_code_010002);
                break;
            case 10003:
                message = context.getString(R.string.tk_error_code_010003);
                break;
            case 10004:
                message = context.getString(R.string.tk_error_code_010004);
                break;
            case 10005:
                message = context.getString(R.string.tk_error_code_010005);
                break;
            case 10006:
                message = context.getString(R.string.tk_error_code_010006);
                break;
            case 10007:
                message = context.getString(R.string.tk_error_code_010007);
                break;
            case 10008:
                message = context.getString(R.string.tk_error_code_010008);
                break;
            case 10009:
                message = context.getString(R.string.tk_error_code_010009);
                break;
            case 10010:
                message = context.getString(R.string.tk_error_code_010010);
                break;
            case 10011:
                message = context.getString(R.string.tk_error_code_010011);
                break;
            case 20001:
                // 20001 through 20013 are listed without gaps. Any other code in the 20000s
                // returns empty.
                message = context.getString(R.string.tk_error_code_020001);
                break;
            case 20002:
                message = context.getString(R.string.tk_error_code_020002);
                break;
            case 20003:
                message = context.getString(R.string.tk_error_code_020003);
                break;
            case 20004:
                message = context.getString(R.string.tk_error_code_020004);
                break;
            case 20005:
                message = context.getString(R.string.tk_error_code_020005);
                break;
            case 20006:
                message = context.getString(R.string.tk_error_code_020006);
                break;
            case 20007:
                message = context.getString(R.string.tk_error_code_020007);
                break;
            case 20008:
                message = context.getString(R.string.tk_error_code_020008);
                break;
            case 20009:
                message = context.getString(R.string.tk_error_code_020009);
                break;
            case 20010:
                message = context.getString(R.string.tk_error_code_020010);
                break;
            case 20011:
                message = context.getString(R.string.tk_error_code_020011);
                break;
            case 20012:
                message = context.getString(R.string.tk_error_code_020012);
                break;
            case 20013:
                message = context.getString(R.string.tk_error_code_020013);
                break;
            case 30001:
                // Only 30001 through 30005 are listed in the 30000s.
                message = context.getString(R.string.tk_error_code_030001);
                break;
            case 30002:
                message = context.getString(R.string.tk_error_code_030002);
                break;
            case 30003:
                message = context.getString(R.string.tk_error_code_030003);
                break;
            case 30004:
                message = context.getString(R.string.tk_error_code_030004);
                break;
            case 30005:
                message = context.getString(R.string.tk_error_code_030005);
                break;
            case 40001:
                // 40001 through 40030 are all listed. getInviteError never reaches the entries for
                // 40001, 40003, 40004, 40006, 40007 or 40008 because it answers those codes
                // itself. Direct calls and getFishConferenceError do use them.
                message = context.getString(R.string.tk_error_code_040001);
                break;
            case 40002:
                message = context.getString(R.string.tk_error_code_040002);
                break;
            case 40003:
                message = context.getString(R.string.tk_error_code_040003);
                break;
            case 40004:
                message = context.getString(R.string.tk_error_code_040004);
                break;
            case 40005:
                message = context.getString(R.string.tk_error_code_040005);
                break;
            case 40006:
                message = context.getString(R.string.tk_error_code_040006);
                break;
            case 40007:
                message = context.getString(R.string.tk_error_code_040007);
                break;
            case 40008:
                message = context.getString(R.string.tk_error_code_040008);
                break;
            case 40009:
                message = context.getString(R.string.tk_error_code_040009);
                break;
            case 40010:
                message = context.getString(R.string.tk_error_code_040010);
                break;
            case 40011:
                message = context.getString(R.string.tk_error_code_040011);
                break;
            case 40012:
                message = context.getString(R.string.tk_error_code_040012);
                break;
            case 40013:
                message = context.getString(R.string.tk_error_code_040013);
                break;
            case 40014:
                message = context.getString(R.string.tk_error_code_040014);
                break;
            case 40015:
                message = context.getString(R.string.tk_error_code_040015);
                break;
            case 40016:
                message = context.getString(R.string.tk_error_code_040016);
                break;
            case 40017:
                message = context.getString(R.string.tk_error_code_040017);
                break;
            case 40018:
                message = context.getString(R.string.tk_error_code_040018);
                break;
            case 40019:
                message = context.getString(R.string.tk_error_code_040019);
                break;
            case 40020:
                message = context.getString(R.string.tk_error_code_040020);
                break;
            case 40021:
                message = context.getString(R.string.tk_error_code_040021);
                break;
            case 40022:
                message = context.getString(R.string.tk_error_code_040022);
                break;
            case 40023:
                message = context.getString(R.string.tk_error_code_040023);
                break;
            case 40024:
                message = context.getString(R.string.tk_error_code_040024);
                break;
            case 40025:
                message = context.getString(R.string.tk_error_code_040025);
                break;
            case 40026:
                message = context.getString(R.string.tk_error_code_040026);
                break;
            case 40027:
                message = context.getString(R.string.tk_error_code_040027);
                break;
            case 40028:
                message = context.getString(R.string.tk_error_code_040028);
                break;
            case 40029:
                message = context.getString(R.string.tk_error_code_040029);
                break;
            case 40030:
                message = context.getString(R.string.tk_error_code_040030);
                break;
            case 50001:
                message = context.getString(R.string.tk_error_code_050001);
                break;
            case 50002:
                // From 50002 onward the resource names drop the padded form: 50001 maps to
                // tk_error_code_050001, but 50002 maps to tk_error_code_50002. The unpadded form
                // continues through 50023 and is used for 51111, so a new code's resource name
                // must be checked against the resources rather than derived from its neighbours.
                message = context.getString(R.string.tk_error_code_50002);
                break;
            case 50003:
                message = context.getString(R.string.tk_error_code_50003);
                break;
            case 50004:
                message = context.getString(R.string.tk_error_code_50004);
                break;
            case 50011:
                // The 50000s are sparse. 50001 to 50004, 50011, 50012 and 50021 to 50023 are
                // listed here, and 51111 appears further down. Any other code in that range, e.g.
                // 50005, returns empty.
                message = context.getString(R.string.tk_error_code_50011);
                break;
            case 50012:
                message = context.getString(R.string.tk_error_code_50012);
                break;
            case 50021:
                message = context.getString(R.string.tk_error_code_50021);
                break;
            case 50022:
                message = context.getString(R.string.tk_error_code_50022);
                break;
            case 50023:
                message = context.getString(R.string.tk_error_code_50023);
                break;
            case 60001:
                // 60001 and 60029 in this run are the two entries getFishConferenceError bypasses
                // with its own identical mapping. That method relies on the rest of the run
                // through its default branch.
                message = context.getString(R.string.tk_error_code_060001);
                break;
            case 60002:
                message = context.getString(R.string.tk_error_code_060002);
                break;
            case 60003:
                message = context.getString(R.string.tk_error_code_060003);
                break;
            case 60004:
                message = context.getString(R.string.tk_error_code_060004);
                break;
            case 60005:
                message = context.getString(R.string.tk_error_code_060005);
                break;
            case 60006:
                message = context.getString(R.string.tk_error_code_060006);
                break;
            case 60007:
                message = context.getString(R.string.tk_error_code_060007);
                break;
            case 60008:
                message = context.getString(R.string.tk_error_code_060008);
                break;
            case 60009:
                message = context.getString(R.string.tk_error_code_060009);
                break;
            case 60010:
                message = context.getString(R.string.tk_error_code_060010);
                break;
            case 60011:
                message = context.getString(R.string.tk_error_code_060011);
                break;
            case 60012:
                message = context.getString(R.string.tk_error_code_060012);
                break;
            case 60013:
                message = context.getString(R.string.tk_error_code_060013);
                break;
            case 60014:
                message = context.getString(R.string.tk_error_code_060014);
                break;
            case 60015:
                message = context.getString(R.string.tk_error_code_060015);
                break;
            case 60016:
                message = context.getString(R.string.tk_error_code_060016);
                break;
            case 60017:
                message = context.getString(R.string.tk_error_code_060017);
                break;
            case 60018:
                message = context.getString(R.string.tk_error_code_060018);
                break;
            case 60019:
                message = context.getString(R.string.tk_error_code_060019);
                break;
            case 60020:
                message = context.getString(R.string.tk_error_code_060020);
                break;
            case 60021:
                message = context.getString(R.string.tk_error_code_060021);
                break;
            case 60022:
                message = context.getString(R.string.tk_error_code_060022);
                break;
            case 60023:
                message = context.getString(R.string.tk_error_code_060023);
                break;
            case 60024:
                message = context.getString(R.string.tk_error_code_060024);
                break;
            case 60025:
                message = context.getString(R.string.tk_error_code_060025);
                break;
            case 60026:
                message = context.getString(R.string.tk_error_code_060026);
                break;
            case 60027:
                message = context.getString(R.string.tk_error_code_060027);
                break;
            case 60028:
                message = context.getString(R.string.tk_error_code_060028);
                break;
            case 60029:
                message = context.getString(R.string.tk_error_code_060029);
                break;
            case 60030:
                message = context.getString(R.string.tk_error_code_060030);
                break;
            case 60031:
                message = context.getString(R.string.tk_error_code_060031);
                break;
            case 60032:
                message = context.getString(R.string.tk_error_code_060032);
                break;
            case 60033:
                message = context.getString(R.string.tk_error_code_060033);
                break;
            case 60034:
                message = context.getString(R.string.tk_error_code_060034);
                break;
            case 60035:
                message = context.getString(R.string.tk_error_code_060035);
                break;
            case 60036:
                message = context.getString(R.string.tk_error_code_060036);
                break;
            case 60037:
                message = context.getString(R.string.tk_error_code_060037);
                break;
            case 60038:
                message = context.getString(R.string.tk_error_code_060038);
                break;
            case 60039:
                message = context.getString(R.string.tk_error_code_060039);
                break;
            case 60040:
                message = context.getString(R.string.tk_error_code_060040);
                break;
            case 60041:
                message = context.getString(R.string.tk_error_code_060041);
                break;
            case 60042:
                message = context.getString(R.string.tk_error_code_060042);
                break;
            case 60043:
                message = context.getString(R.string.tk_error_code_060043);
                break;
            case 60044:
                message = context.getString(R.string.tk_error_code_060044);
                break;
            case 60045:
                message = context.getString(R.string.tk_error_code_060045);
                break;
            case 60046:
                message = context.getString(R.string.tk_error_code_060046);
                break;
            case 60047:
                message = context.getString(R.string.tk_error_code_060047);
                break;
            case 60048:
                message = context.getString(R.string.tk_error_code_060048);
                break;
            case 60049:
                message = context.getString(R.string.tk_error_code_060049);
                break;
            case 60050:
                message = context.getString(R.string.tk_error_code_060050);
                break;
            case 60051:
                message = context.getString(R.string.tk_error_code_060051);
                break;
            case 60052:
                message = context.getString(R.string.tk_error_code_060052);
                break;
            case 60054:
                // 60053 has no case, so getErrorCode returns empty for it and both callers fall
                // back to their generic formatted messages. Apart from that, the run is continuous
                // from 60001 to 60055.
                message = context.getString(R.string.tk_error_code_060054);
                break;
            case 60055:
                message = context.getString(R.string.tk_error_code_060055);
                break;
            case 100001:
                // getInviteError also answers 100001 directly with its own wording, so this entry
                // only affects direct calls and getFishConferenceError.
                message = context.getString(R.string.tk_error_code_100001);
                break;
            case 100002:
                message = context.getString(R.string.tk_error_code_100002);
                break;
            case 200001:
                message = context.getString(R.string.tk_error_code_200001);
                break;
            case 200002:
                message = context.getString(R.string.tk_error_code_200002);
                break;
            case 200003:
                message = context.getString(R.string.tk_error_code_200003);
                break;
            case 200201:
                // 200201 through 200220 are listed in order. 200221 and beyond, like any unlisted
                // value, return empty.
                message = context.getString(R.string.tk_error_code_200201);
                break;
            case 200202:
                message = context.getString(R.string.tk_error_code_200202);
                break;
            case 200203:
                message = context.getString(R.string.tk_error_code_200203);
                break;
            case 200204:
                message = context.getString(R.string.tk_error_code_200204);
                break;
            case 200205:
                message = context.getString(R.string.tk_error_code_200205);
                break;
            case 200206:
                message = context.getString(R.string.tk_error_code_200206);
                break;
            case 200207:
                message = context.getString(R.string.tk_error_code_200207);
                break;
            case 200208:
                message = context.getString(R.string.tk_error_code_200208);
                break;
            case 200209:
                message = context.getString(R.string.tk_error_code_200209);
                break;
            case 200210:
                message = context.getString(R.string.tk_error_code_200210);
                break;
            case 200211:
                message = context.getString(R.string.tk_error_code_200211);
                break;
            case 200212:
                message = context.getString(R.string.tk_error_code_200212);
                break;
            case 200213:
                message = context.getString(R.string.tk_error_code_200213);
                break;
            case 200214:
                message = context.getString(R.string.tk_error_code_200214);
                break;
            case 200215:
                message = context.getString(R.string.tk_error_code_200215);
                break;
            case 200216:
                message = context.getString(R.string.tk_error_code_200216);
                break;
            case 200217:
                message = context.getString(R.string.tk_error_code_200217);
                break;
            case 200218:
                message = context.getString(R.string.tk_error_code_200218);
                break;
            case 200219:
                message = context.getString(R.string.tk_error_code_200219);
                break;
            case 200220:
                message = context.getString(R.string.tk_error_code_200220);
                break;
            case 300100:
                // In the 300xxx block only the listed values are mapped: 300100 to 300102, 300200
                // to 300206, 300300 and 300301, 300400 to 300408, 300430 to 300434, 300500 to
                // 300505, and 300600 to 300602. For instance, 300409 returns empty.
                message = context.getString(R.string.tk_error_code_300100);
                break;
            case 300101:
                message = context.getString(R.string.tk_error_code_300101);
                break;
            case 300102:
                message = context.getString(R.string.tk_error_code_300102);
                break;
            case 300200:
                message = context.getString(R.string.tk_error_code_300200);
                break;
            case 300201:
                message = context.getString(R.string.tk_error_code_300201);
                break;
            case 300202:
                message = context.getString(R.string.tk_error_code_300202);
                break;
            case 300203:
                message = context.getString(R.string.tk_error_code_300203);
                break;
            case 300204:
                message = context.getString(R.string.tk_error_code_300204);
                break;
            case 300205:
                message = context.getString(R.string.tk_error_code_300205);
                break;
            case 300206:
                message = context.getString(R.string.tk_error_code_300206);
                break;
            case 300300:
                message = context.getString(R.string.tk_error_code_300300);
                break;
            case 300301:
                message = context.getString(R.string.tk_error_code_300301);
                break;
            case 300400:
                message = context.getString(R.string.tk_error_code_300400);
                break;
            case 300401:
                message = context.getString(R.string.tk_error_code_300401);
                break;
            case 300402:
                message = context.getString(R.string.tk_error_code_300402);
                break;
            case 300403:
                message = context.getString(R.string.tk_error_code_300403);
                break;
            case 300404:
                message = context.getString(R.string.tk_error_code_300404);
                break;
            case 300405:
                message = context.getString(R.string.tk_error_code_300405);
                break;
            case 300406:
                message = context.getString(R.string.tk_error_code_300406);
                break;
            case 300407:
                message = context.getString(R.string.tk_error_code_300407);
                break;
            case 300408:
                message = context.getString(R.string.tk_error_code_300408);
                break;
            case 300430:
                message = context.getString(R.string.tk_error_code_300430);
                break;
            case 300431:
                message = context.getString(R.string.tk_error_code_300431);
                break;
            case 300432:
                message = context.getString(R.string.tk_error_code_300432);
                break;
            case 300433:
                message = context.getString(R.string.tk_error_code_300433);
                break;
            case 300434:
                message = context.getString(R.string.tk_error_code_300434);
                break;
            case 300500:
                message = context.getString(R.string.tk_error_code_300500);
                break;
            case 300501:
                message = context.getString(R.string.tk_error_code_300501);
                break;
            case 300502:
                message = context.getString(R.string.tk_error_code_300502);
                break;
            case 300503:
                message = context.getString(R.string.tk_error_code_300503);
                break;
            case 300504:
                message = context.getString(R.string.tk_error_code_300504);
                break;
            case 300505:
                message = context.getString(R.string.tk_error_code_300505);
                break;
            case 300600:
                message = context.getString(R.string.tk_error_code_300600);
                break;
            case 300601:
                message = context.getString(R.string.tk_error_code_300601);
                break;
            case 300602:
                message = context.getString(R.string.tk_error_code_300602);
                break;
            case 351000:
                // 351000 to 351009 and 352000 to 352011 are each continuous runs; codes just past
                // either run return empty.
                message = context.getString(R.string.tk_error_code_351000);
                break;
            case 351001:
                message = context.getString(R.string.tk_error_code_351001);
                break;
            case 351002:
                message = context.getString(R.string.tk_error_code_351002);
                break;
            case 351003:
                message = context.getString(R.string.tk_error_code_351003);
                break;
            case 351004:
                message = context.getString(R.string.tk_error_code_351004);
                break;
            case 351005:
                message = context.getString(R.string.tk_error_code_351005);
                break;
            case 351006:
                message = context.getString(R.string.tk_error_code_351006);
                break;
            case 351007:
                message = context.getString(R.string.tk_error_code_351007);
                break;
            case 351008:
                message = context.getString(R.string.tk_error_code_351008);
                break;
            case 351009:
                message = context.getString(R.string.tk_error_code_351009);
                break;
            case 352000:
                message = context.getString(R.string.tk_error_code_352000);
                break;
            case 352001:
                message = context.getString(R.string.tk_error_code_352001);
                break;
            case 352002:
                message = context.getString(R.string.tk_error_code_352002);
                break;
            case 352003:
                message = context.getString(R.string.tk_error_code_352003);
                break;
            case 352004:
                message = context.getString(R.string.tk_error_code_352004);
                break;
            case 352005:
                message = context.getString(R.string.tk_error_code_352005);
                break;
            case 352006:
                message = context.getString(R.string.tk_error_code_352006);
                break;
            case 352007:
                message = context.getString(R.string.tk_error_code_352007);
                break;
            case 352008:
                message = context.getString(R.string.tk_error_code_352008);
                break;
            case 352009:
                message = context.getString(R.string.tk_error_code_352009);
                break;
            case 352010:
                message = context.getString(R.string.tk_error_code_352010);
                break;
            case 352011:
                message = context.getString(R.string.tk_error_code_352011);
                break;
            case 401001:
                // 401001 to 401003 and 401005 to 401007 are listed, but 401004 has no case and
                // returns empty. getInviteError answers 401006 itself with the same
                // tk_error_code_401006 resource used here, so both paths show identical text for
                // it.
                message = context.getString(R.string.tk_error_code_401001);
                break;
            case 401002:
                message = context.getString(R.string.tk_error_code_401002);
                break;
            case 401003:
                message = context.getString(R.string.tk_error_code_401003);
                break;
            case 401005:
                message = context.getString(R.string.tk_error_code_401005);
                break;
            case 401006:
                message = context.getString(R.string.tk_error_code_401006);
                break;
            case 401007:
                message = context.getString(R.string.tk_error_code_401007);
                break;
            case 402001:
                message = context.getString(R.string.tk_error_code_402001);
                break;
            case 402002:
                message = context.getString(R.string.tk_error_code_402002);
                break;
            case 402003:
                message = context.getString(R.string.tk_error_code_402003);
                break;
            case 402004:
                message = context.getString(R.string.tk_error_code_402004);
                break;
            case 402005:
                message = context.getString(R.string.tk_error_code_402005);
                break;
            case 402006:
                message = context.getString(R.string.tk_error_code_402006);
                break;
            case 402007:
                message = context.getString(R.string.tk_error_code_402007);
                break;
            case 402008:
                message = context.getString(R.string.tk_error_code_402008);
                break;
            case 550301:
                // The 55xxxx entries come in small runs grouped by their middle digits. Values
                // missing from a run, such as 550310, 551001, 551106 or 551113, return empty like
                // any other unlisted code.
                message = context.getString(R.string.tk_error_code_550301);
                break;
            case 550302:
                message = context.getString(R.string.tk_error_code_550302);
                break;
            case 550303:
                message = context.getString(R.string.tk_error_code_550303);
                break;
            case 550304:
                message = context.getString(R.string.tk_error_code_550304);
                break;
            case 550305:
                message = context.getString(R.string.tk_error_code_550305);
                break;
            case 550306:
                message = context.getString(R.string.tk_error_code_550306);
                break;
            case 550307:
                message = context.getString(R.string.tk_error_code_550307);
                break;
            case 550308:
                message = context.getString(R.string.tk_error_code_550308);
                break;
            case 550309:
                message = context.getString(R.string.tk_error_code_550309);
                break;
            case 550311:
                message = context.getString(R.string.tk_error_code_550311);
                break;
            case 550401:
                message = context.getString(R.string.tk_error_code_550401);
                break;
            case 550402:
                message = context.getString(R.string.tk_error_code_550402);
                break;
            case 550403:
                message = context.getString(R.string.tk_error_code_550403);
                break;
            case 550404:
                message = context.getString(R.string.tk_error_code_550404);
                break;
            case 550501:
                message = context.getString(R.string.tk_error_code_550501);
                break;
            case 550502:
                message = context.getString(R.string.tk_error_code_550502);
                break;
            case 550503:
                message = context.getString(R.string.tk_error_code_550503);
                break;
            case 550504:
                message = context.getString(R.string.tk_error_code_550504);
                break;
            case 550601:
                message = context.getString(R.string.tk_error_code_550601);
                break;
            case 550602:
                message = context.getString(R.string.tk_error_code_550602);
                break;
            case 550603:
                message = context.getString(R.string.tk_error_code_550603);
                break;
            case 550604:
                message = context.getString(R.string.tk_error_code_550604);
                break;
            case 550605:
                message = context.getString(R.string.tk_error_code_550605);
                break;
            case 550701:
                message = context.getString(R.string.tk_error_code_550701);
                break;
            case 550702:
                message = context.getString(R.string.tk_error_code_550702);
                break;
            case 550703:
                message = context.getString(R.string.tk_error_code_550703);
                break;
            case 550704:
                message = context.getString(R.string.tk_error_code_550704);
                break;
            case 550705:
                message = context.getString(R.string.tk_error_code_550705);
                break;
            case 550801:
                message = context.getString(R.string.tk_error_code_550801);
                break;
            case 550802:
                message = context.getString(R.string.tk_error_code_550802);
                break;
            case 550803:
                message = context.getString(R.string.tk_error_code_550803);
                break;
            case 550804:
                message = context.getString(R.string.tk_error_code_550804);
                break;
            case 550901:
                message = context.getString(R.string.tk_error_code_550901);
                break;
            case 550902:
                message = context.getString(R.string.tk_error_code_550902);
                break;
            case 551002:
                message = context.getString(R.string.tk_error_code_551002);
                break;
            case 551011:
                message = context.getString(R.string.tk_error_code_551011);
                break;
            case 551012:
                message = context.getString(R.string.tk_error_code_551012);
                break;
            case 551021:
                message = context.getString(R.string.tk_error_code_551021);
                break;
            case 551022:
                message = context.getString(R.string.tk_error_code_551022);
                break;
            case 551023:
                message = context.getString(R.string.tk_error_code_551023);
                break;
            case 551024:
                message = context.getString(R.string.tk_error_code_551024);
                break;
            case 551101:
                message = context.getString(R.string.tk_error_code_551101);
                break;
            case 551102:
                message = context.getString(R.string.tk_error_code_551102);
                break;
            case 551103:
                message = context.getString(R.string.tk_error_code_551103);
                break;
            case 551104:
                message = context.getString(R.string.tk_error_code_551104);
                break;
            case 551105:
                message = context.getString(R.string.tk_error_code_551105);
                break;
            case 551107:
                message = context.getString(R.string.tk_error_code_551107);
                break;
            case 551108:
                message = context.getString(R.string.tk_error_code_551108);
                break;
            case 551109:
                message = context.getString(R.string.tk_error_code_551109);
                break;
            case 551110:
                message = context.getString(R.string.tk_error_code_551110);
                break;
            case 551111:
                message = context.getString(R.string.tk_error_code_551111);
                break;
            case 551112:
                message = context.getString(R.string.tk_error_code_551112);
                break;
            case 551114:
                message = context.getString(R.string.tk_error_code_551114);
                break;
            case 551115:
                message = context.getString(R.string.tk_error_code_551115);
                break;
            case 551116:
                message = context.getString(R.string.tk_error_code_551116);
                break;
            case 551117:
                message = context.getString(R.string.tk_error_code_551117);
                break;
            case 551118:
                message = context.getString(R.string.tk_error_code_551118);
                break;
            case 404:
                // These cases come after the six-digit runs but still match normally, because a
                // switch selects by value, not by position. 404 and 500 are the only positive
                // codes below 10001 that have a mapping.
                message = context.getString(R.string.tk_error_code_404);
                break;
            case 500:
                message = context.getString(R.string.tk_error_code_500);
                break;
            case 51111:
                // 51111 uses the unpadded resource name form, like 50002 to 50023.
                message = context.getString(R.string.tk_error_code_51111);
                break;
            case 100100:
                // 100100, 100300, 100500, 100700, 100900, 101100 and 101300 are single values, not
                // ranges. Neighbouring codes such as 100101 or 100200 return empty, and 100002
                // earlier in the switch is a separate entry.
                message = context.getString(R.string.tk_error_code_100100);
                break;
            case 100300:
                message = context.getString(R.string.tk_error_code_100300);
                break;
            case 100500:
                message = context.getString(R.string.tk_error_code_100500);
                break;
            case 100700:
                message = context.getString(R.string.tk_error_code_100700);
                break;
            case 100900:
                message = context.getString(R.string.tk_error_code_100900);
                break;
            case 101100:
                message = context.getString(R.string.tk_error_code_101100);
                break;
            case 101300:
                message = context.getString(R.string.tk_error_code_101300);
                break;
            case 200401:
                // 200401 and 200601 stand alone, apart from the 20000x and 2002xx runs listed
                // earlier.
                message = context.getString(R.string.tk_error_code_200401);
                break;
            case 200601:
                message = context.getString(R.string.tk_error_code_200601);
                break;
            case 400091:
                // getInviteError matches 400091 before reaching this table and uses its own
                // resource, so this entry is only reached by direct calls and by
                // getFishConferenceError. 400092 and 400093, which getInviteError also handles,
                // have no entry here and return empty.
                message = context.getString(R.string.tk_error_code_400091);
                break;

            // Any unlisted code leaves message as the empty string set at the start. Nothing is
            // thrown or logged, so the callers' fallback messages are the only visible sign of an
            // unknown code.
            default:
                break;
        }

        // Never null when the method returns normally: the result is either the empty default or a
        // resource string, which Resources documents as non-null.
        return message;
    }


}
