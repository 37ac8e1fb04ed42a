// Stand-in for the payment channels' notice to the app's back-end (not served; see BackendServer):
// a real channel tells the merchant's server itself that an order is paid, apart from the answer it
// gives the app. The pay stand-ins (Alipay PayTask, UnionPay PayActivity) call paid() with the
// reference pay.pay (pay.interrogation, yorder.payment) handed them when a test has made them answer
// paid; that unpaid order is then paid and waits to be sent, that unpaid consultation waits for its
// doctor, that consultation's prescription order waits to be picked up (its code, its doctor's
// hospital's cabinet).
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public final class PayNotices {

    private static final Random RANDOM = new Random();

    private PayNotices() {
    }

    /**
     * The notice here is only the order reference: no amount, no signature, and nothing is checked
     * before marking paid. Alipay's own notice to the merchant's server carries the paid amount
     * and a signature, which the merchant is expected to verify.
     */
    public static void paid(String reference) {
        State state = BackendServer.state();
        if (state == null || reference == null) {
            return;
        }
        synchronized (state) {
            for (Object item : state.list("orders")) {
                JSONObject order = (JSONObject) item;
                if (reference.equals(order.getString("payReference")) && "unpaid".equals(order.getString("status"))) {
                    order.put("status", "unsent");
                }
            }
            // a consultation paid (status 0) waits for its doctor (status 1)
            for (Object item : state.list("interrogations")) {
                JSONObject interrogation = (JSONObject) item;
                if (reference.equals(interrogation.getString("payReference")) && interrogation.getIntValue("status") == 0) {
                    interrogation.put("status", 1);
                }
                // its prescription order paid (1 去支付) waits to be picked up (2)
                JSONObject prescriptionOrder = interrogation.getJSONObject("prescriptionOrder");
                if (prescriptionOrder != null && reference.equals(prescriptionOrder.getString("payReference"))
                        && interrogation.getIntValue("prescriptionOrderStatus") == 1) {
                    interrogation.put("prescriptionOrderStatus", 2);
                    // the consultation detail sends its pick-up code and the cabinet of the
                    // prescribing doctor's hospital (ElectronicPrescribingActivity's 查看我的提货码)
                    interrogation.put("prescriptionPickUpCode", String.format("%06d", RANDOM.nextInt(1_000_000)));
                    JSONObject hospital = HospitalHandlers.hospitalOf(interrogation, state);
                    interrogation.put("pickUpGoodsAddress", hospital == null ? null : hospital.getString("cabinet"));
                }
            }
        }
    }
}
