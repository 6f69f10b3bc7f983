/*
 * Part of the backend's stand-in (the small replacement server that the tests start in-process):
 * the doctor's wallet: balance and its movements, monthly bills, cash-out applications,
 * withdrawals, and reward orders (which stay unpaid: no payment service stands behind them).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Collections: "money_details" (staff_id, title, des, money in yuan, c_time), the balance being
 * users[].wallet (yuan); "bills" (staff_id, bill_at yyyy-MM-dd, status 0-1 not withdrawn, 2 applied
 * for, 3 paid out; items [{created_at, source, amount in cents}]); "cash_applies" (amount in cents);
 * "withdrawals"; "reward_orders".
 */
final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register(Router r, BackendServer s) {
        Store store = s.store;

        r.get("/v1/money_detail", req -> {
            JsonObject user = req.user();
            List<JsonObject> list = store.where("money_details", "staff_id", Json.integer(user, "id", 0));
            list.sort((a, b) -> Json.str(b, "c_time", "").compareTo(Json.str(a, "c_time", "")));
            int start = Math.max(0, req.qInt("start", 0));
            int count = req.qInt("count", 10);
            JsonArray detail = new JsonArray();
            for (int i = start; i < Math.min(list.size(), start + count); i++) {
                detail.add(Json.pick(list.get(i), "id", "title", "des", "money", "c_time"));
            }
            double balance = Json.has(user, "wallet") ? user.get("wallet").getAsDouble() : 0;
            JsonObject o = Json.object("balance", balance, "start", start, "total", list.size());
            o.add("detail", detail);
            return o;
        });

        r.get("/staff/bill", req -> {
            List<JsonObject> bills = store.where("bills", "staff_id", req.userId());
            bills.sort((a, b) -> Json.str(b, "bill_at", "").compareTo(Json.str(a, "bill_at", "")));
            JsonArray out = new JsonArray();
            for (JsonObject b : bills) {
                JsonObject o = Json.pick(b, "id", "status", "bill_at");
                String at = Json.str(b, "bill_at", "");
                o.addProperty("month", at.length() >= 7 ? Integer.parseInt(at.substring(5, 7)) : 0);
                JsonArray items = Json.arr(b, "items").deepCopy();
                o.addProperty("total", total(b));
                o.add("items", items);
                out.add(o);
            }
            return out;
        });

        r.get("/staff/cash", req -> {
            int userId = req.userId();
            long total = 0;
            String billAt = null;
            for (JsonObject b : store.where("bills", "staff_id", userId)) {
                total += total(b);
                if (billAt == null || Json.str(b, "bill_at", "").compareTo(billAt) > 0) {
                    billAt = Json.str(b, "bill_at");
                }
            }
            long cashout = 0;
            for (JsonObject a : store.where("cash_applies", "staff_id", userId)) {
                cashout += Json.lng(a, "amount", 0);
            }
            return Json.object("total_amount", total, "cashout_amount", cashout, "available_amount", total - cashout,
                    "bill_at", billAt);
        });

        r.post("/staff/cash/apply", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            long amount = Json.lng(b, "amount", 0);
            long available = 0;
            for (JsonObject bill : store.where("bills", "staff_id", Json.integer(user, "id", 0))) {
                available += total(bill);
            }
            for (JsonObject a : store.where("cash_applies", "staff_id", Json.integer(user, "id", 0))) {
                available -= Json.lng(a, "amount", 0);
            }
            if (amount <= 0 || amount > available) {
                throw ApiError.bad("可提现金额不足");
            }
            JsonObject a = Json.pick(b, "amount", "bank_city", "bank_code", "idcard", "id_card_number", "idcard2");
            a.addProperty("staff_id", Json.integer(user, "id", 0));
            a.addProperty("status", "applying");
            store.insert("cash_applies", a);
            // the application takes the whole available amount: every bill not yet withdrawn is now applied for
            for (JsonObject bill : store.where("bills", "staff_id", Json.integer(user, "id", 0))) {
                if (Json.integer(bill, "status", 0) < 2) {
                    bill.addProperty("status", 2);
                }
            }
            return new JsonObject();
        });

        r.post("/v1/withdraw", req -> {
            JsonObject user = req.user();
            double amount = Json.has(req.json(), "amount") ? req.json().get("amount").getAsDouble() : 0;
            double balance = Json.has(user, "wallet") ? user.get("wallet").getAsDouble() : 0;
            if (amount <= 0 || amount > balance) {
                throw ApiError.bad("余额不足");
            }
            user.addProperty("wallet", balance - amount);
            int id = Json.integer(user, "id", 0);
            store.insert("withdrawals", Json.object("staff_id", id, "amount", amount, "status", "applying"));
            store.insert("money_details", Json.object("staff_id", id, "title", "提现", "des", "提现申请",
                    "money", -(int) Math.round(amount),
                    "c_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return new JsonObject();
        });

        r.post("/wx/pay/reward", req -> {
            JsonObject user = req.user();
            JsonObject b = req.json();
            if (Json.integer(b, "amount", 0) <= 0) {
                throw ApiError.bad("金额错误");
            }
            JsonObject order = store.insert("reward_orders", Json.object("staff_id", Json.integer(b, "staff_id", 0),
                    "payer_id", Json.integer(user, "id", 0), "live_video_id", Json.integer(b, "live_video_id", 0),
                    "amount", Json.integer(b, "amount", 0), "status", "unpaid"));
            long t = Json.lng(order, "created_at", Store.now()) / 1000;
            // appid and paysign are fixed texts and prepay_id only wraps the local order id; with
            // WeChat Pay these come from WeChat's prepay order and a signature over the fields, so
            // a client that hands them to the WeChat SDK cannot complete a payment.
            return Json.object("appid", "wx_standin", "prepay_id", "prepay_" + Json.integer(order, "id", 0),
                    "nonce_str", Long.toHexString(Double.doubleToLongBits(Math.random())),
                    "timestamp", String.valueOf(t), "paysign", "unsigned");
        });
    }

    /** A bill's total in cents: the sum of its items. */
    private static long total(JsonObject bill) {
        long t = 0;
        for (JsonElement e : Json.arr(bill, "items")) {
            t += Json.lng(e.getAsJsonObject(), "amount", 0);
        }
        return t;
    }
}
