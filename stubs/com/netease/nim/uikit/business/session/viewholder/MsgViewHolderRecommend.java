// Stand-in for the project's customised NetEase NIM UI kit's MsgViewHolderRecommend
// (com.netease.nim.uikit.business.session.viewholder): the row of a recommended prescription. The stand-in chat
// screen shows only text rows, so the handlers are only kept.
package com.netease.nim.uikit.business.session.viewholder;

public final class MsgViewHolderRecommend {

    public interface ApplyPrescriptionCallback {
        void onResult(boolean state);
    }

    public interface ApplyPrescription {
        void apply(int recipeId, ApplyPrescriptionCallback callback);
    }

    public interface CheckApplyPrescription {
        boolean isApplied(int recipeId);
    }

    private static ApplyPrescription applyPrescription;
    private static CheckApplyPrescription checkApplyPrescription;

    private MsgViewHolderRecommend() {
    }

    public static void setApplyPrescription(ApplyPrescription apply) {
        applyPrescription = apply;
    }

    public static void setCheckApplyPrescription(CheckApplyPrescription check) {
        checkApplyPrescription = check;
    }
}
