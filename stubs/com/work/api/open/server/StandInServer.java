// Stand-in for the Cheoa back end: answers each request from an in-memory store loaded from store.json.
package com.work.api.open.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.workstation.db.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Store and requests are JSON trees; a reply (XxxResp, or a ResponseWork with a message) is made
 * from JSON, so callers never hold the store's objects. A refused request changes nothing.
 */
public final class StandInServer {

    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)"), DAY = Pattern.compile("@(-?\\d+)(.*)");
    private static ObjectNode sStore;

    private StandInServer() {
    }

    public static synchronized void reset() {
        sStore = load();
    }

    /** The signed-in driver (a copy). */
    public static synchronized User driver() {
        return m().convertValue(store().get("driver"), User.class);
    }

    /** The phones noticed for a scheduling, in order. */
    public static synchronized List<String> notices(String schedulingId) {
        List<String> out = new ArrayList<>();
        store().withObjectProperty("notices").path(schedulingId).forEach(p -> out.add(p.asText()));
        return out;
    }

    /** Answers one request; never throws. */
    public static synchronized ResponseWork handle(RequestWork request) {
        try {
            Object out = answer(request.getClass().getSimpleName(), m().valueToTree(request));
            if (out instanceof String message) {
                return reply(true, message);
            }
            Class<?> type = Class.forName(request.getClass().getName().replace("Req", "Resp"));
            return (ResponseWork) m().convertValue(Map.of("success", true, "data", out), type);
        } catch (IllegalArgumentException e) {
            return reply(false, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return reply(false, "服务器错误：" + e);
        }
    }

    /** A message (an action done) or the reply's data. */
    private static Object answer(String name, JsonNode q) {
        JsonNode driver = store().get("driver");
        String from = date(q, "fromDate"), to = date(q, "toDate"), id = text(q, "id"), sid = text(q, "schedulingId");
        int mask = q.path("schedulingStatus").asInt();
        Predicate<JsonNode> all = n -> true, ofDriver = e -> text(e, "creatorId").equals(text(driver, "id")) && in(text(e, "date"), from, to);
        return switch (name) {
            case "GetSchedulingsReq" -> {
                String date = date(q, "date");
                yield query("schedulings", s -> (status(s) & mask) != 0 && (date == null || in(date, text(s, "startDate"), text(s, "endDate"))), by("startDate", "startTime"));
            }
            case "SchedulingByUserReq" -> page(query("schedulings", s -> status(s) != 1 && in(text(s, "startDate"), from, to), by("startDate", "startTime")), q);
            case "GetSchedulingFromIdReq" -> find("schedulings", id, "任务不存在：");
            case "UpdateSchedulingReq" -> update(mine(sid), q);
            case "UpdateSchedulingStatusReq" -> {
                mine(sid).put("schedulingStatus", checkStatus(q.path("schedulingStatus")));
                yield "状态已更新";
            }
            case "StartSchedulingReq" -> {
                mine(sid).put("started", 1);
                yield "已开始出行";
            }
            case "GrabSchedulingReq" -> {
                ObjectNode s = find("schedulings", sid, "任务不存在：");
                check(status(s) == 1, "该任务已被抢或已派出");
                s.put("schedulingStatus", 8).put("driverNames", text(driver, "userName"));
                yield "抢单成功";
            }
            case "NoticeContactsReq" -> notice(mine(sid), q);
            case "ProfileReq" -> {
                String data = text(q, "data");
                if (data.equals("scheduling")) {
                    List<JsonNode> list = query("schedulings", s -> status(s) != 1 && (status(s) & mask) != 0
                            && (to == null || text(s, "startDate").compareTo(to) <= 0) && (from == null || text(s, "endDate").compareTo(from) >= 0), null);
                    yield Map.of(data, Map.of("count", String.valueOf(list.size()), "amount", sum(list, "driverFee", all)));
                }
                check(data.equals("expense"), "未知的统计：" + data);
                List<JsonNode> list = query("expenses", ofDriver, null);
                yield Map.of(data, Map.of("7", sum(list, "amount", all), "3", sum(list, "amount", e -> settled(e) >= 1 && settled(e) <= 3),
                        "4", sum(list, "amount", e -> settled(e) == 4), "0", sum(list, "amount", e -> settled(e) == 0)));
            }
            case "ExpenseByUserReq" -> page(query("expenses", ofDriver, by("date", "gmtCreated").reversed()), q);
            case "GetExpenseFromIdReq" -> find("expenses", id, "费用不存在：");
            case "GetApprovalReq" -> {
                check(q.path("type").asInt() == 2, "不支持的审批类型：" + q.path("type").asInt());
                yield find("expenses", text(q, "typeId"), "费用不存在：").withArrayProperty("approval");
            }
            case "AddExpenseReq" -> addExpense((ObjectNode) q, driver);
            case "ListManagerReq" -> query("managers", all, by("py"));
            case "ListExpenseTypeReq" -> store().get("expenseTypes");
            case "ListVehicleReq" -> query("vehicles", all, by("py"));
            case "ListMessageReq" -> query("messages", all, by("gmtCreated").reversed());
            case "UpdateTokenReq" -> driver;
            default -> throw new IllegalArgumentException("未知的请求：" + name);
        };
    }

    /** Writes stops, dates, times and the values of the driver-editable custom fields (by id). */
    private static String update(ObjectNode s, JsonNode q) {
        String start = date(q, "startDate"), end = date(q, "endDate"), time = "(\\d{2}:\\d{2})?";
        check(!text(q, "startName").isEmpty() && !text(q, "endName").isEmpty(), "起点和终点不能为空");
        check(start != null && end != null && end.compareTo(start) >= 0, "开始日期和结束日期无效");
        check(text(q, "startTime").matches(time) && text(q, "endTime").matches(time), "时间格式应为 HH:mm");
        JsonNode sent = array(q, "customize", "自定义字段格式错误");
        s.put("startStop", text(q, "startName")).put("endStop", text(q, "endName")).put("startDate", start).put("endDate", end)
                .put("startTime", text(q, "startTime")).put("endTime", text(q, "endTime"));
        for (JsonNode stored : s.path("extend").path("customize")) {
            for (JsonNode c : sent) {
                if (stored.path("driverEdit").asInt() == 2 && text(stored, "id").equals(text(c, "id"))) {
                    ((ObjectNode) stored).put("value", text(c, "value"));
                }
            }
        }
        return "保存成功";
    }

    /** Notices one phone, or the contacts phone and every number in the remark; may set a status. */
    private static String notice(ObjectNode s, JsonNode q) {
        String phone = text(q, "phone"), contacts = text(s, "contactsPhone");
        Set<String> phones = new LinkedHashSet<>();
        if (!phone.isEmpty()) {
            check(MOBILE.matcher(phone).matches(), "手机号码无效：" + phone);
            phones.add(phone);
        } else {
            if (!contacts.isEmpty()) {
                phones.add(contacts);
            }
            for (Matcher m = MOBILE.matcher(text(s, "driverMessage")); m.find(); ) {
                phones.add(m.group());
            }
        }
        check(!phones.isEmpty(), "该任务没有可通知的号码");
        if (!text(q, "schedulingStatus").isEmpty()) {
            s.put("schedulingStatus", checkStatus(q.path("schedulingStatus")));
        }
        ArrayNode noticed = store().withObjectProperty("notices").withArrayProperty(text(s, "id"));
        List<String> names = new ArrayList<>();
        for (String p : phones) {
            noticed.add(p);
            names.add(p.equals(contacts) ? text(s, "contactsName") + "(" + p + ")" : p);
        }
        return "已通知 " + String.join("、", names);
    }

    /** Stores the request as a new expense of the driver, in approval, with its flow from {"approval":[{"managerId"},...]}. */
    private static String addExpense(ObjectNode e, JsonNode driver) {
        String amount = text(e, "amount").trim(), date = date(e, "date"), vehicleId = text(e, "vehicleId"), name = text(driver, "userName");
        check(!text(e, "typeId").isEmpty(), "请选择费用类型");
        JsonNode type = find("expenseTypes", text(e, "typeId"), "费用类型不存在：");
        check(!amount.isEmpty(), "请填写金额");
        check(money(amount).signum() > 0, "金额无效：" + amount);
        JsonNode vehicle = vehicleId.isEmpty() ? e.objectNode() : find("vehicles", vehicleId, "车辆不存在：");
        Set<JsonNode> approvers = new LinkedHashSet<>();
        for (JsonNode a : array(e, "approval", "审批人格式错误")) {
            approvers.add(find("managers", text(a, "managerId"), "审批人不存在："));
        }
        check(!approvers.isEmpty(), "请选择审批人");
        ArrayNode expenses = (ArrayNode) store().get("expenses"), flow = e.putArray("approval");
        String id = "E" + (1001 + expenses.size());
        for (JsonNode m : approvers) {
            flow.addObject().put("managerId", text(m, "id")).put("managerName", text(m, "nickname")).put("approvalStatus", flow.size() == 1 ? 1 : 2);
        }
        e.remove("extend");
        expenses.add(e.put("id", id).put("typeName", text(type, "typeName")).put("date", date == null ? day(0) : date)
                .put("amount", money(amount).setScale(2, RoundingMode.HALF_UP).toPlainString())
                .put("vehicleId", text(vehicle, "id")).put("plateNo", text(vehicle, "plateNo")).put("creatorId", text(driver, "id"))
                .put("createName", name).put("driverName", name).put("isSettled", 0)
                .put("gmtCreated", String.format(Locale.US, "%tF %<tT", new Date())));
        return "费用已提交";
    }

    private static ObjectNode store() {
        return sStore == null ? sStore = load() : sStore;
    }

    /** Reads store.json; a text "@n..." starts with the date n days from today. */
    private static ObjectNode load() {
        try (InputStream in = StandInServer.class.getResourceAsStream("store.json")) {
            ObjectNode root = (ObjectNode) m().readTree(in);
            resolveDays(root);
            return root;
        } catch (IOException e) {
            throw new IllegalStateException("store.json cannot be read", e);
        }
    }

    private static void resolveDays(JsonNode node) {
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> f = it.next();
            Matcher m = DAY.matcher(f.getValue().asText());
            if (f.getValue().isTextual() && m.matches()) {
                ((ObjectNode) node).put(f.getKey(), day(Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        node.forEach(StandInServer::resolveDays);
    }

    /** The items of a store list passing the test, in the order (null: as stored). */
    private static List<JsonNode> query(String list, Predicate<JsonNode> test, Comparator<JsonNode> order) {
        List<JsonNode> out = new ArrayList<>();
        store().get(list).forEach(n -> {
            if (test.test(n)) {
                out.add(n);
            }
        });
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    private static ObjectNode find(String list, String id, String missing) {
        for (JsonNode n : store().get(list)) {
            if (text(n, "id").equals(id)) {
                return (ObjectNode) n;
            }
        }
        throw new IllegalArgumentException(missing + id);
    }

    /** A scheduling of the driver (not one still open for grabbing). */
    private static ObjectNode mine(String id) {
        ObjectNode s = find("schedulings", id, "任务不存在：");
        check(status(s) != 1, "该任务尚未分配给您：" + id);
        return s;
    }

    private static ObjectMapper m() {
        return ObjectMapperFactory.getObjectMapper().getMapper();
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    /** The text of a field, "" when missing or null. */
    private static String text(JsonNode n, String key) {
        return n.path(key).asText("");
    }

    private static int status(JsonNode s) {
        return s.path("schedulingStatus").asInt();
    }

    private static int settled(JsonNode e) {
        return e.path("isSettled").asInt();
    }

    /** One status bit. */
    private static int checkStatus(JsonNode status) {
        int bit = status.asInt();
        check(bit > 0 && Integer.bitCount(bit) == 1, "无效的任务状态：" + status.asText());
        return bit;
    }

    /** null for an empty date; refuses anything but yyyy-MM-dd. */
    private static String date(JsonNode q, String key) {
        String date = text(q, key);
        check(date.isEmpty() || date.matches("\\d{4}-\\d{2}-\\d{2}"), "日期格式应为 yyyy-MM-dd：" + date);
        return date.isEmpty() ? null : date;
    }

    private static boolean in(String date, String from, String to) {
        return !date.isEmpty() && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
    }

    /** The array under key in the JSON text of the request's extend (none when it is empty). */
    private static JsonNode array(JsonNode q, String key, String bad) {
        try {
            JsonNode a = m().readTree(text(q, "extend").isEmpty() ? "{}" : text(q, "extend")).path(key);
            if (a.isMissingNode() || a.isArray()) {
                return a;
            }
        } catch (IOException ignored) {
        }
        throw new IllegalArgumentException(bad);
    }

    private static Comparator<JsonNode> by(String... keys) {
        return Comparator.comparing(n -> Arrays.stream(keys).map(k -> text(n, k)).collect(Collectors.joining(" ")));
    }

    /** length <= 0 means the rest of the list. */
    private static List<JsonNode> page(List<JsonNode> list, JsonNode q) {
        int from = Math.min(Math.max(0, q.path("offset").asInt()), list.size()), length = q.path("length").asInt();
        return list.subList(from, length <= 0 ? list.size() : Math.min(list.size(), from + length));
    }

    private static BigDecimal money(String amount) {
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String sum(List<JsonNode> list, String key, Predicate<JsonNode> test) {
        return list.stream().filter(test).map(n -> money(text(n, key))).reduce(BigDecimal.ZERO, BigDecimal::add)
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return String.format(Locale.US, "%tF", c);
    }

    private static ResponseWork reply(boolean success, String message) {
        ResponseWork response = new ResponseWork();
        response.setSuccess(success);
        response.setMessage(message);
        return response;
    }
}
