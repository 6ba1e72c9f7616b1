/*
 * Handles a tap on an answer label for a call question. It disables the label, records the answer
 * in the call log, and reports it to the call tracker when one exists. It then submits any
 * follow-up action, clears the request's tokens and refreshes the host without redrawing. Last, it
 * opens the alternate-phone dialog, a follow-up question or a message dialog. The parent handler
 * supplies the shared request, action handler and host, and the label holder supplies the question
 * and its answer.
 */
package app.ui.list;

import android.view.View;

import calls.CallAction;
import calls.CallEvent;
import calls.CallIdentifier;
import calls.CallLog;
import calls.CallTracker;

import com.google.googlenav.ui.android.MessageDialog;

class ActionClickListener implements View.OnClickListener {
    final FriendResponseHandler parent;
    private final LabelHolder holder;
    private final CallAction item;
    private final ExpandedHolder viewHolder;

    public ActionClickListener(FriendResponseHandler friendResponseHandler,
                               LabelHolder labelHolder,
                               CallAction item,
                               ExpandedHolder holder) {
        this.parent = friendResponseHandler;
        this.holder = labelHolder;
        this.item = item;
        this.viewHolder = holder;
    }
    /**
     * Starts from EndofQuestion, and a next question with at least one option turns it into
     * FollowupQuestion. The later check overrides both, so an incorrect answer to a just-made call
     * on an item with alternate phones yields AltPhonesDialog.
     */
    private NextStep resolveNextStep() {
        NextStep nextStep = NextStep.EndofQuestion;
        if (holder.question.getNextQuestion() != null && holder.question.getOptions().size() > 0) {
            nextStep = NextStep.FollowupQuestion;
        }
        if (item.hasEvent(CallEvent.JUST_CALLED) && holder.question.getAnswer().equals("incorrect") && item.hasAltPhones()) {
            // If there are multiple numbers and the current one is wrong then let user pick.
            nextStep = NextStep.AltPhonesDialog;
        }
        return nextStep;


    }

    @Override
    public void onClick(View v) {
        // The label stays disabled after the tap, and nothing in this listener enables it again.
        holder.label.setEnabled(false);

        CallLog.record(item,
                holder.question,
                parent.request);

        if (CallTracker.getInstance() != null) {
            String requestId = CallIdentifier.getId(parent.request);
            CallTracker.getInstance().report(requestId, item.getListingId(), item.getPhoneNumber(), holder.question.getAnswer());
        }

        // The step is chosen from the question's answer as recorded above, before the tokens are
        // cleared and the host is updated.
        NextStep nextStep = resolveNextStep();

        if (holder.question.hasFollowupAction()) {
          parent.actionHandler.submit(parent.request,
                  holder.question.getFollowupAction(),
                  null);
        }
        parent.request.getTokens().clear();

        parent.host.update(false);

        switch (nextStep) {
            case AltPhonesDialog:
                // Show the panel that allows selecting a new number.
                parent.showAltPhonesDialog(viewHolder.topContainer.getContext(), item);
                break;
            case FollowupQuestion:
                parent.showFollowupQuestion(viewHolder.topContainer.getContext(), item, holder.question);
                break;
            // EndofQuestion lands here and shows the item's message in a dialog.
            default:
                new MessageDialog(viewHolder.topContainer.getContext()).show(item.getMessage());
        }
    }

}
