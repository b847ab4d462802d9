// Stand-in for the Cheoa back end: an in-process server answering every request from an in-memory store loaded from store.json.
package com.work.api.open.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.*;
import com.work.api.open.model.client.*;
import com.workstation.db.model.User;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store is loaded once (reset() reloads it). Each request is checked, applied to the store and
 * answered; a refused request changes nothing and fails with a message. Replies travel as JSON
 * copies, as over a network, so callers never hold the store's objects.
 */
public final class StandInServer {

    /** The data, as in store.json; notices maps a scheduling id to the phones noticed. */
    public static class Store {
        public User                 driver;
        public List<OpenScheduling> schedulings  = new ArrayList<>();
        public List<OpenExpense>    expenseTypes = new ArrayList<>();
        public List<OpenVehicle>    vehicles     = new ArrayList<>();
        public List<OpenManager>    managers     = new ArrayList<>();
        public List<OpenExpense>    expenses     = new ArrayList<>();
        public List<OpenApproval>   approvals    = new ArrayList<>();
        public List<OpenMessage>    messages     = new ArrayList<>();
        public Map<String, List<String>> notices = new HashMap<>();
    }

    private static final Pattern  MOBILE   = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final String[] DAY_KEYS = {"startDay", "startDate", "endDay", "endDate", "day", "date", "valueDay", "value"};
    private static Store sStore;

    private StandInServer() {
    }

    public static synchronized void reset() {
        sStore = load();
    }

    /** The driver who is signed in (a copy). */
    public static synchronized User driver() {
        return copy(store().driver);
    }

    /** The phones noticed for a scheduling, in order. */
    public static synchronized List<String> notices(String schedulingId) {
        return new ArrayList<>(store().notices.getOrDefault(schedulingId, new ArrayList<>()));
    }

    /** Answers one request; never throws. */
    public static synchronized ResponseWork handle(RequestWork request) {
        try {
            return copy(answer(request));
        } catch (IllegalArgumentException e) {
            return fail(e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail("服务器错误：" + e);
        }
    }

    private static ResponseWork answer(RequestWork request) {
        Store st = store();
        if (request instanceof GetSchedulingsReq r) {
            String date = checkDate(r.getDate());
            return data(new GetSchedulingsResp(), sorted(st.schedulings, s -> (s.getSchedulingStatus() & r.getSchedulingStatus()) != 0
                    && (date == null || date.compareTo(s.getStartDate()) >= 0 && date.compareTo(s.getEndDate()) <= 0)));
        } else if (request instanceof SchedulingByUserReq r) {
            String from = checkDate(r.getFromDate()), to = checkDate(r.getToDate());
            return data(new SchedulingByUserResp(), page(sorted(st.schedulings, s -> s.getSchedulingStatus() != 1
                    && inRange(s.getStartDate(), from, to)), r.getOffset(), r.getLength()));
        } else if (request instanceof GetSchedulingFromIdReq r) {
            return data(new GetSchedulingFromIdResp(), scheduling(r.getId()));
        } else if (request instanceof UpdateSchedulingReq r) {
            return updateScheduling(r);
        } else if (request instanceof UpdateSchedulingStatusReq r) {
            OpenScheduling s = mine(r.getSchedulingId());
            s.setSchedulingStatus(checkStatus(r.getSchedulingStatus()));
            return ok("状态已更新");
        } else if (request instanceof StartSchedulingReq r) {
            mine(r.getSchedulingId()).setStarted(1);
            return ok("已开始出行");
        } else if (request instanceof GrabSchedulingReq r) {
            OpenScheduling s = scheduling(r.getSchedulingId());
            if (s.getSchedulingStatus() != 1) {
                throw new IllegalArgumentException("该任务已被抢或已派出");
            }
            s.setSchedulingStatus(8);
            s.setDriverNames(st.driver.getUserName());
            return ok("抢单成功");
        } else if (request instanceof NoticeContactsReq r) {
            return noticeContacts(r);
        } else if (request instanceof ProfileReq r) {
            return profile(r);
        } else if (request instanceof ExpenseByUserReq r) {
            String from = checkDate(r.getFromDate()), to = checkDate(r.getToDate());
            List<OpenExpense> list = filter(st.expenses, e -> st.driver.getId().equals(e.getCreatorId()) && inRange(e.getDate(), from, to));
            list.sort(Comparator.comparing((OpenExpense e) -> e.getDate() + e.getGmtCreated()).reversed());
            return data(new ExpenseByUserResp(), page(list, r.getOffset(), r.getLength()));
        } else if (request instanceof GetExpenseFromIdReq r) {
            return data(new GetExpenseFromIdResp(), expense(r.getId()));
        } else if (request instanceof GetApprovalReq r) {
            if (r.getType() != 2) {
                throw new IllegalArgumentException("不支持的审批类型：" + r.getType());
            }
            String id = expense(r.getTypeId()).getId();
            return data(new GetApprovalResp(), filter(st.approvals, a -> a.getType() == 2 && id.equals(a.getTypeId())));
        } else if (request instanceof AddExpenseReq r) {
            return addExpense(r);
        } else if (request instanceof ListManagerReq) {
            return data(new ListManagerResp(), sortedBy(st.managers, OpenManager::getPy));
        } else if (request instanceof ListExpenseTypeReq) {
            return data(new ListExpenseTypeResp(), st.expenseTypes);
        } else if (request instanceof ListVehicleReq) {
            return data(new ListVehicleResp(), sortedBy(st.vehicles, OpenVehicle::getPy));
        } else if (request instanceof ListMessageReq) {
            List<OpenMessage> list = sortedBy(st.messages, OpenMessage::getGmtCreated);
            Collections.reverse(list);
            return data(new ListMessageResp(), list);
        } else if (request instanceof UpdateTokenReq) {
            return data(new UpdateTokenResp(), st.driver);
        }
        throw new IllegalArgumentException("未知的请求：" + (request == null ? null : request.getClass().getSimpleName()));
    }

    /** Writes stops, dates, times and the values of the driver-editable custom fields (by id). */
    private static ResponseWork updateScheduling(UpdateSchedulingReq r) {
        OpenScheduling s = mine(r.getSchedulingId());
        if (isEmpty(r.getStartName()) || isEmpty(r.getEndName())) {
            throw new IllegalArgumentException("起点和终点不能为空");
        }
        String startDate = checkDate(r.getStartDate()), endDate = checkDate(r.getEndDate());
        if (startDate == null || endDate == null || endDate.compareTo(startDate) < 0) {
            throw new IllegalArgumentException("开始日期和结束日期无效");
        }
        if (!checkTime(r.getStartTime()) || !checkTime(r.getEndTime())) {
            throw new IllegalArgumentException("时间格式应为 HH:mm");
        }
        List<OpenCustomize> sent = new ArrayList<>();
        if (!isEmpty(r.getExtend())) {
            try {
                sent = ObjectMapperFactory.getObjectMapper().json2Model(r.getExtend(), OpenExtend.class).getCustomize();
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("自定义字段格式错误");
            }
        }
        s.setStartStop(r.getStartName());
        s.setEndStop(r.getEndName());
        s.setStartDate(startDate);
        s.setEndDate(endDate);
        s.setStartTime(r.getStartTime());
        s.setEndTime(r.getEndTime());
        if (s.getExtend() != null) {
            for (OpenCustomize stored : s.getExtend().getCustomize()) {
                for (OpenCustomize c : sent) {
                    if (stored.getDriverEdit() == 2 && stored.getId().equals(c.getId())) {
                        stored.setValue(c.getValue() == null ? "" : c.getValue());
                    }
                }
            }
        }
        return ok("保存成功");
    }

    /** Notices one phone, or the contacts phone and every number in the remark; may set a status. */
    private static ResponseWork noticeContacts(NoticeContactsReq r) {
        OpenScheduling s = mine(r.getSchedulingId());
        Set<String> phones = new LinkedHashSet<>();
        if (!isEmpty(r.getPhone())) {
            if (!MOBILE.matcher(r.getPhone()).matches()) {
                throw new IllegalArgumentException("手机号码无效：" + r.getPhone());
            }
            phones.add(r.getPhone());
        } else {
            if (!isEmpty(s.getContactsPhone())) {
                phones.add(s.getContactsPhone());
            }
            Matcher m = MOBILE.matcher(s.getDriverMessage() == null ? "" : s.getDriverMessage());
            while (m.find()) {
                phones.add(m.group());
            }
        }
        if (phones.isEmpty()) {
            throw new IllegalArgumentException("该任务没有可通知的号码");
        }
        if (!isEmpty(r.getSchedulingStatus())) {
            int status;
            try {
                status = Integer.parseInt(r.getSchedulingStatus().trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("无效的任务状态：" + r.getSchedulingStatus());
            }
            s.setSchedulingStatus(checkStatus(status));
        }
        store().notices.computeIfAbsent(s.getId(), k -> new ArrayList<>()).addAll(phones);
        List<String> names = new ArrayList<>();
        for (String phone : phones) {
            names.add(phone.equals(s.getContactsPhone()) ? s.getContactsName() + "(" + phone + ")" : phone);
        }
        return ok("已通知 " + String.join("、", names));
    }

    /** "scheduling": count and driver fees of the driver's tasks in the mask; "expense": sums by settlement. */
    private static ResponseWork profile(ProfileReq r) {
        Store st = store();
        String from = checkDate(r.getFromDate()), to = checkDate(r.getToDate());
        if ("scheduling".equals(r.getData())) {
            List<OpenScheduling> list = filter(st.schedulings, s -> s.getSchedulingStatus() != 1
                    && (s.getSchedulingStatus() & r.getSchedulingStatus()) != 0
                    && (to == null || s.getStartDate().compareTo(to) <= 0) && (from == null || s.getEndDate().compareTo(from) >= 0));
            BigDecimal amount = BigDecimal.ZERO;
            for (OpenScheduling s : list) {
                amount = amount.add(money(s.getDriverFee()));
            }
            return data(new ProfileResp(), make(ProfileResp.Profile.class, "scheduling",
                    Map.of("count", String.valueOf(list.size()), "amount", text(amount))));
        } else if ("expense".equals(r.getData())) {
            BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (OpenExpense e : st.expenses) {
                if (st.driver.getId().equals(e.getCreatorId()) && inRange(e.getDate(), from, to)) {
                    int settled = e.getIsSettled();
                    int slot = settled >= 1 && settled <= 3 ? 1 : settled == 4 ? 2 : settled == 0 ? 3 : -1;
                    sums[0] = sums[0].add(money(e.getAmount()));
                    if (slot > 0) {
                        sums[slot] = sums[slot].add(money(e.getAmount()));
                    }
                }
            }
            return data(new ProfileResp(), make(ProfileResp.Profile.class, "expense", Map.of(
                    "7", text(sums[0]), "3", text(sums[1]),
                    "4", text(sums[2]), "0", text(sums[3]))));
        }
        throw new IllegalArgumentException("未知的统计：" + r.getData());
    }

    /** Stores a new expense of the driver, in approval, with its flow from {"approval":[...]}. */
    private static ResponseWork addExpense(AddExpenseReq r) {
        Store st = store();
        if (isEmpty(r.getTypeId())) {
            throw new IllegalArgumentException("请选择费用类型");
        }
        OpenExpense type = find(st.expenseTypes, t -> r.getTypeId().equals(t.getId()), "费用类型不存在：" + r.getTypeId());
        if (isEmpty(r.getAmount())) {
            throw new IllegalArgumentException("请填写金额");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.getAmount().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("金额无效：" + r.getAmount());
        }
        if (amount.signum() <= 0) {
            throw new IllegalArgumentException("金额无效：" + r.getAmount());
        }
        String date = checkDate(r.getDate());
        OpenVehicle vehicle = isEmpty(r.getVehicleId()) ? null
                : find(st.vehicles, v -> r.getVehicleId().equals(v.getId()), "车辆不存在：" + r.getVehicleId());
        Set<OpenManager> approvers = new LinkedHashSet<>();
        try {
            for (JsonNode a : mapper().readTree(isEmpty(r.getExtend()) ? "{}" : r.getExtend()).path("approval")) {
                String id = a.path("managerId").asText();
                approvers.add(find(st.managers, m -> id.equals(m.getId()), "审批人不存在：" + id));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("审批人格式错误");
        }
        if (approvers.isEmpty()) {
            throw new IllegalArgumentException("请选择审批人");
        }
        String id = "E" + (1001 + st.expenses.size());
        String name = st.driver.getUserName();
        st.expenses.add(make(OpenExpense.class, "id", id, "typeId", type.getId(), "typeName", type.getTypeName(),
                "date", date == null ? day(0) : date, "amount", text(amount),
                "content", r.getContent(), "vehicleId", vehicle == null ? "" : vehicle.getId(),
                "plateNo", vehicle == null ? "" : vehicle.getPlateNo(), "travel", r.getTravel(),
                "pic1", r.getPic1(), "pic2", r.getPic2(), "pic3", r.getPic3(), "pic4", r.getPic4(), "pic5", r.getPic5(),
                "remark", r.getRemark(), "creatorId", st.driver.getId(), "createName", name, "driverName", name,
                "gmtCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()),
                "isSettled", 0));
        int step = 0;
        for (OpenManager m : approvers) {
            st.approvals.add(make(OpenApproval.class, "typeId", id, "type", 2, "managerId", m.getId(),
                    "managerName", m.getNickname(), "approvalStatus", step++ == 0 ? 1 : 2));
        }
        return ok("费用已提交");
    }

    // ---- store ----

    private static Store store() {
        if (sStore == null) {
            sStore = load();
        }
        return sStore;
    }

    /** Reads store.json, turning the day offsets into dates of today's calendar. */
    private static Store load() {
        try (InputStream in = StandInServer.class.getResourceAsStream("store.json")) {
            if (in == null) {
                throw new IllegalStateException("store.json is not on the class path");
            }
            JsonNode root = mapper().readTree(in);
            resolveDays(root);
            return mapper().treeToValue(root, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException("store.json cannot be read", e);
        }
    }

    private static void resolveDays(JsonNode node) {
        if (node instanceof ObjectNode o) {
            for (int i = 0; i < DAY_KEYS.length; i += 2) {
                if (o.has(DAY_KEYS[i])) {
                    o.put(DAY_KEYS[i + 1], day(o.remove(DAY_KEYS[i]).asInt()));
                }
            }
            if (o.has("createdDay")) {
                o.put("gmtCreated", day(o.remove("createdDay").asInt()) + " " + o.path("createdTime").asText("00:00:00"));
            }
        }
        for (JsonNode child : node) {
            resolveDays(child);
        }
    }

    private static OpenScheduling scheduling(String id) {
        return find(store().schedulings, s -> s.getId().equals(id), "任务不存在：" + id);
    }

    /** A scheduling of the driver (not one still open for grabbing). */
    private static OpenScheduling mine(String id) {
        OpenScheduling s = scheduling(id);
        if (s.getSchedulingStatus() == 1) {
            throw new IllegalArgumentException("该任务尚未分配给您：" + id);
        }
        return s;
    }

    private static OpenExpense expense(String id) {
        return find(store().expenses, e -> e.getId().equals(id), "费用不存在：" + id);
    }

    // ---- helpers ----

    private static ObjectMapper mapper() {
        return ObjectMapperFactory.getObjectMapper().getMapper();
    }

    private static <T> T find(List<T> list, Predicate<T> test, String missing) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        throw new IllegalArgumentException(missing);
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (test.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Schedulings passing the test, by start date and time. */
    private static List<OpenScheduling> sorted(List<OpenScheduling> list, Predicate<OpenScheduling> test) {
        List<OpenScheduling> out = filter(list, test);
        out.sort(Comparator.comparing(s -> s.getStartDate() + " " + s.getStartTime()));
        return out;
    }

    private static <T> List<T> sortedBy(List<T> list, Function<T, String> key) {
        List<T> out = new ArrayList<>(list);
        out.sort(Comparator.comparing(t -> String.valueOf(key.apply(t))));
        return out;
    }

    /** length <= 0 means the rest of the list. */
    private static <T> List<T> page(List<T> list, int offset, int length) {
        int from = Math.min(Math.max(0, offset), list.size());
        int to = length <= 0 ? list.size() : Math.min(list.size(), from + length);
        return new ArrayList<>(list.subList(from, to));
    }

    private static boolean inRange(String date, String from, String to) {
        return date != null && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
    }

    /** null for an empty date; refuses anything but yyyy-MM-dd. */
    private static String checkDate(String date) {
        if (isEmpty(date)) {
            return null;
        }
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new IllegalArgumentException("日期格式应为 yyyy-MM-dd：" + date);
        }
        return date;
    }

    private static boolean checkTime(String time) {
        return isEmpty(time) || time.matches("\\d{2}:\\d{2}");
    }

    /** One status bit. */
    private static int checkStatus(int status) {
        if (status <= 0 || Integer.bitCount(status) != 1) {
            throw new IllegalArgumentException("无效的任务状态：" + status);
        }
        return status;
    }

    private static BigDecimal money(String amount) {
        try {
            return isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Builds a model from name/value pairs, the way a reply would be read. */
    private static <T> T make(Class<T> type, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return mapper().convertValue(map, type);
    }

    /** A JSON round trip: what the caller gets is never the store's own object. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T value) {
        try {
            return (T) mapper().readValue(mapper().writeValueAsBytes(value), value.getClass());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T, R extends DataResp<T>> R data(R response, T data) {
        response.setSuccess(true);
        response.setData(data);
        return response;
    }

    private static ResponseWork ok(String message) {
        ResponseWork response = new ResponseWork();
        response.setSuccess(true);
        response.setMessage(message);
        return response;
    }

    private static ResponseWork fail(String message) {
        ResponseWork response = new ResponseWork();
        response.setMessage(message);
        return response;
    }
}
