package approvals;

/**
 * The approval a row of the approvals list stands for, with its place in the list, handed to the
 * detail screen when the row is tapped.
 */
public class ApprovalItem {
    private final long messageId;
    private final int position;
    private final int totalCount;

    public ApprovalItem(long messageId, int position, int totalCount) {
        this.messageId = messageId;
        this.position = position;
        this.totalCount = totalCount;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getPosition() {
        return position;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
