// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QN/Yolanda scale SDK's list of WSP-scale slots to visit or delete on the next connection (no registry serves it). */
public class VisitUserCache {
    private static final VisitUserCache INSTANCE = new VisitUserCache();
    private List<VisitUser> visitUsers = new ArrayList<>();

    public static VisitUserCache getInstance() { return INSTANCE; }

    public List<VisitUser> getVisitUsers() { return visitUsers; }

    public void setVisitUsers(List<VisitUser> visitUsers) { this.visitUsers = visitUsers; }
}
