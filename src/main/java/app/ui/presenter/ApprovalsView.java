/*
 * View contract for an approvals list: it builds its views into a given root layout, reports to an
 * ApprovalListener, and shows approvals together with a delete-drafts flag.
 */
package app.ui.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrezo.android.models.impl.Approval;

import java.util.List;

import app.compose.view.ApprovalListener;

public interface ApprovalsView {


    void showApprovals(boolean deleteDrafts, List<Approval> approvals);

    void createView(final ViewGroup rootLayout, LayoutInflater inflater);

    void setPresenter(ApprovalListener approvalListener);
}
