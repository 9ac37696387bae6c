/*
 * Constant strings naming three device model identifiers.
 */
package nortaDex;

public class Dev
{
    public final static String DEV_SBT_GREATEWALL = "V2"; //Greatewall
    public final static String DEV_SBT_Hi = "Hi3796MV100";
    public final static String DEV_SBT_Hc = "HC2900";
}
