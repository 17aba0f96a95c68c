package unnamed;

import com.velnelor.tangmama.entity.share.ext.PublisherExt;

/**
 * Reads a publisher's role: the role code counts only once the role is authenticated (a role
 * still under review reads as an ordinary member). Codes: 1 doctor, 2 nurse, 3 nutritionist,
 * 4 expert, 5 official account, 6 customer service, 9 administrator.
 */
public class IdentityHelper {
    public static final int DOCTOR = 1;
    public static final int NURSE = 2;
    public static final int NUTRITIONIST = 3;
    public static final int EXPERT = 4;
    public static final int OFFICIAL = 5;
    public static final int CUSTOMER_SERVICE = 6;
    public static final int ADMIN = 9;

    private int role;

    public void setIdentity(PublisherExt.Identity identity) {
        role = identity != null && identity.isAuthentication() ? identity.getValue() : 0;
    }

    public boolean isDoctor() {
        return role == DOCTOR;
    }

    public boolean isNurse() {
        return role == NURSE;
    }

    public boolean isNutritionist() {
        return role == NUTRITIONIST;
    }

    public boolean isExpert() {
        return role == EXPERT;
    }

    public boolean isOfficial() {
        return role == OFFICIAL;
    }

    public boolean isCustomerService() {
        return role == CUSTOMER_SERVICE;
    }

    public boolean isAdmin() {
        return role == ADMIN;
    }
}
