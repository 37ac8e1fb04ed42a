// Stand-in for the project's customised NetEase NIM UI kit's MessageFragment
// (com.netease.nim.uikit.business.session.fragment): the chat's message list settings: which client this is (1: with
// audio/video, 2: without, 3: team style), the audit check, and the patient id in a consultation account.
package com.netease.nim.uikit.business.session.fragment;

public final class MessageFragment {

    public interface CheckAuditFiveStatus {
        boolean isAudit();
    }

    public static int clientType;
    private static CheckAuditFiveStatus checkAuditFiveStatus;

    private MessageFragment() {
    }

    public static void setCheckAuditFiveStatus(CheckAuditFiveStatus check) {
        checkAuditFiveStatus = check;
    }

    /**
     * Consultation accounts end in "_" and the patient id (e.g. "doctor12_345" gives 345); any other account gives 0.
     */
    public static int getPatientId(String contactId) {
        int separator = contactId == null ? -1 : contactId.lastIndexOf('_');
        if (separator < 0) {
            return 0;
        }
        try {
            return Integer.parseInt(contactId.substring(separator + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
