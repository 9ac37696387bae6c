// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): a plain stand-in that lets the app's code run; there is no sign-in service, every call reports "not available".
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of signing data: the sign job's id on success.
 */
public class SignDataResult extends SignetResult {

    private String signDataJobId;

    public String getSignDataJobId() {
        return signDataJobId;
    }

    public void setSignDataJobId(String signDataJobId) {
        this.signDataJobId = signDataJobId;
    }
}
