// Stand-in for the app's backend server: other merchants' endpoints (customer orders, schedule query, reservations of suppliers, the waiting-list messages).
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmerix.server.HotelEndpoints.Hall;
import com.melmerix.server.HotelEndpoints.P;
import com.melmerix.server.HotelEndpoints.Pay;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.Occupation;
import com.melmerix.server.Store.Region;
import com.melmerix.server.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melmerix.server.HotelEndpoints.day;
import static com.melmerix.server.HotelEndpoints.map;
import static com.melmerix.server.HotelEndpoints.money;
import static com.melmerix.server.HotelEndpoints.nz;
import static com.melmerix.server.HotelEndpoints.page;
import static com.melmerix.server.HotelEndpoints.sum;

/**
 * A merchant's customer orders (a couple and their wedding), its reservations of other suppliers
 * (预留单, optionally attached to an order) and the messages each user gets about them (待接单).
 * Orders the platform sends (seeded, the customer app being out of reach) wait for ReceiptOrder2.
 */
public class OrderEndpoints implements StubServer.Area {
    static final String[] STATUS = {"预留", "已付定金", "已取消"}, SOURCE = {"平台", "自行添加", "他人推荐"},
            BTN = {"取消订单", "退款", "删除订单"}, RESERVE = {"等待回复", "已确认", "已拒绝", "已取消"};

    /** A customer order. Source 0 platform, 1 added by the merchant, 2 recommended; Status 0 reserved, 1 deposit paid, 2 cancelled. */
    public static class Order {
        public String Id, FacId, CreateUserId, GroomName, GroomPhone, BrideName, BridePhone, GroomBirth, BridgeBirth,
                WeddingDate, Time, HotelId, HotelName, HotelAddress, BanquetName, OtherContract, BudgetMoney, InputUser,
                ReceiptUser, PlanningUser, ForeignUser, Recommender, Remark, CashPledge, CashPledgeDate, CashPledgeUser,
                CashPledgeBack, CashPledgeBackDate, CashPledgeBackUser, RefundText, MealMoney, TableNumber, CreateTime;
        public int Source, Status;
        /** A platform order not yet taken (ReceiptOrder2; a refused one keeps Pending with Status 2). */
        public boolean Pending;
        public List<Pay> Earnest = new ArrayList<>(), Final = new ArrayList<>();
        /** Who may see the order's information: "0|identity" suppliers, "1|identity" the couple. */
        public Map<String, Boolean> Config = new LinkedHashMap<>();
    }

    /** A reservation of a supplier (UserId; FacId when it is a platform merchant). Status 0 waiting, 1 confirmed, 2 refused, 3 cancelled. */
    public static class Reserve {
        public String Id, CreateFacId, CreateUserId, UserId, FacId, Identity, Name, Phone, CropName, WeddingDate, Info,
                CostPrice, RelateOrderId, CreateTime;
        public int Source, Status;
        public boolean IsRegist;
    }

    /**
     * A message in a user's waiting list. Type: 0 platform order to take, 1 refused, 8 taken, 2 cancelled
     * by the customer, 3 payment received, 4 a supplier answered my reservation, 9 reservation to
     * take, 10 taken, 11 refused, 12 cancelled by its maker.
     */
    public static class Notice { public String Id, ToUserId, RefId, PayAmount, PayTime, CreateTime; public int Type; }

    /** Choices for a reservation's content: Identity ("*" = any occupation), Type (0 items; car 1 type, 2 brand, 3 count). */
    public static class Option { public String Identity; public int Type; public List<String> Names; }

    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        seed(JsonParser.parseString(StubServer.data("bookings.json")).getAsJsonObject());
        s.on("Get2ReserveList", this::orders);
        s.on("Set2CustomerDetail", this::saveOrder);
        s.on("Get2CustomerDetail", this::orderDetail);
        s.on("CancelOrder2", this::cancelOrder);
        s.on("RefundOrder2", this::refundOrder);
        s.on("Get2FacStaff", r -> { List<Map<String, Object>> l = HotelEndpoints.staff(st, r.p("id")); return Answer.ok("数据返回成功").with("Result", l).with("Total", l.size()); });
        s.on("Get2RecommenderList", this::recommenders);
        s.on("Get2HotelBanquetAll", this::hotels);
        s.on("Get2SupplyList", this::supply);
        s.on("UpdateCostPrice", r -> { Reserve v = reserve(r.p("Id")); if (v == null) return Answer.fail("预留单不存在"); v.CostPrice = r.p("Info"); return Answer.ok("修改成功"); });
        s.on("Cancel2ReservedOrder", this::cancelReserve);
        s.on("Set2ReservedOrder", this::reserveOne);
        s.on("Set2ReservedOrder2", this::reserveForOrder);
        s.on("Update2ReservedInfo", r -> { Reserve v = reserve(r.p("Id")); if (v == null) return Answer.fail("预留单不存在"); v.Info = r.p("Info"); return Answer.ok("修改成功"); });
        s.on("Set2RelateOrder", this::relate);
        s.on("Get2RelateOrderList", this::relateList);
        s.on("Get2ReservedOrderList", this::myReserves);
        s.on("Get2ReservedOrderInfoList", this::options);
        s.on("Get2PlatformList", this::platform);
        s.on("Get2ScheduleList", this::schedule);
        s.on("Get2InfoConfig", this::config);
        s.on("Set2InfoConfig", r -> setConfig(r.p("Id"), r.p("Type") + "|" + r.p("Info"), "1".equals(r.p("Switch"))));
        s.on("Set2InfoConfigAll", r -> setConfig(r.p("Id"), null, true));
        s.on("Get2ReservesList", this::notices);
        s.on("ReceiptOrder2", this::takeOrder);
        s.on("ReceiptReservedOrder2", this::takeReserve);
        s.on("ReceiptFeedBack", r -> st.table(Notice.class).remove(r.p("MsgId")) == null ? Answer.fail("消息不存在") : Answer.ok("已收到"));
        s.on("Del2Qmessage", r -> st.table(Notice.class).remove(r.p("Id")) == null ? Answer.fail("消息不存在") : Answer.ok("删除成功"));
    }

    private Order order(String id) { return st.table(Order.class).get(nz(id)); }

    private Reserve reserve(String id) { return st.table(Reserve.class).get(nz(id)); }

    private String facOf(String userId) { User u = st.user(nz(userId)); return u == null ? "" : nz(u.FacilitatorId); }

    private String userName(String id) { User u = st.user(nz(id)); return u == null ? "" : nz(u.Name); }

    private Notice notify(String toUserId, int type, String refId) {
        if (st.user(nz(toUserId)) == null) return null;
        Notice n = new Notice();
        n.Id = st.nextId(); n.ToUserId = toUserId; n.Type = type; n.RefId = refId; n.CreateTime = Store.now();
        st.table(Notice.class).put(n.Id, n);
        return n;
    }

    /** Turns a user's pending message about refId into another type (e.g. 9 → 10 when taken). */
    private void retype(String msgId, String toUserId, String refId, int from, int to) {
        for (Notice n : st.table(Notice.class).values())
            if (n.Id.equals(msgId) || n.ToUserId.equals(toUserId) && n.RefId.equals(refId) && n.Type == from) n.Type = to;
    }

    // ---- customer orders (jobs 19-22) ----

    /**
     * Get2ReserveList(FacId, DateType, Date, SourceType, StatusType, PageIndex, PageSize): Date is a day or a month
     * (DateType 3 = every date); SourceType 1 platform, 2 added, 3 recommended; StatusType 1 reserved, 2 deposit paid.
     */
    private Object orders(Req r) {
        String when = r.pInt("DateType", 0) == 3 ? "" : day(r.p("Date"));
        int source = r.pInt("SourceType", 0), status = r.pInt("StatusType", 0);
        List<Order> list = new ArrayList<>();
        for (Order o : st.table(Order.class).values())
            if (o.FacId.equals(r.p("FacId")) && !o.Pending && HotelEndpoints.within(o.WeddingDate, when)
                    && (source == 0 || o.Source == source - 1) && (status == 0 || o.Status == status - 1)) list.add(o);
        list.sort((a, b) -> day(a.WeddingDate).compareTo(day(b.WeddingDate)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) {
            Set<String> booked = new LinkedHashSet<>();
            for (Reserve v : st.table(Reserve.class).values())
                if (o.Id.equals(v.RelateOrderId) && v.Status == 1) booked.add(st.occupationName(v.Identity));
            Map<String, Object> m = map("Id", o.Id, "WeddingDate", day(o.WeddingDate), "HotelBanquetl", (nz(o.HotelName) + " " + nz(o.BanquetName)).trim());
            m.put("GroomInfo", nz(o.GroomName) + " " + nz(o.GroomPhone)); m.put("BridgeInfo", nz(o.BrideName) + " " + nz(o.BridePhone));
            m.put("GroomPhone", nz(o.GroomPhone)); m.put("BridePhone", nz(o.BridePhone)); m.put("YiDing", String.join("、", booked));
            m.put("EMoney", money(sum(o.Earnest))); m.put("TMoney", money(sum(o.Earnest) + sum(o.Final)));
            m.put("Source", SOURCE[o.Source]); m.put("Status", o.Status); m.put("StatusText", STATUS[o.Status]); m.put("ShowStatus", o.Status);
            out.add(m);
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    /** Set2CustomerDetail (JSON SaveBaseInfoBean): a new order when Id is empty; Earnest/FinalItem "amount,payTime,staffId;…" replace the merchant's payment rows. */
    private Object saveOrder(Req req) {
        P p = new P(req);
        String fac = facOf(p.s("UserId"));
        if (fac.isEmpty()) return Answer.fail("请先登录");
        Order o = p.has("Id") ? order(p.s("Id")) : new Order();
        if (o == null || o.Id != null && !o.FacId.equals(fac)) return Answer.fail("订单不存在");
        if (o.Status == 2) return Answer.fail("订单已取消");
        if (day(p.s("WeddingDate")).length() != 10) return Answer.fail("请选择婚期");
        if (p.s("GroomPhone").isEmpty() && p.s("BridePhone").isEmpty()) return Answer.fail("请填写新人信息");
        boolean add = o.Id == null;
        if (add) {
            o.Id = st.guid(); o.FacId = fac; o.CreateUserId = p.s("UserId"); o.CreateTime = p.has("CreateTime") ? p.s("CreateTime") : Store.now();
            o.InputUser = p.has("InputUser") ? p.s("InputUser") : p.s("UserId");
            st.table(Order.class).put(o.Id, o);
        } else if (p.has("InputUser")) o.InputUser = p.s("InputUser");
        o.GroomName = p.s("GroomName"); o.GroomPhone = p.s("GroomPhone"); o.BrideName = p.s("BrideName"); o.BridePhone = p.s("BridePhone");
        o.GroomBirth = p.s("GroomBirth"); o.BridgeBirth = p.s("BridgeBirth"); o.WeddingDate = day(p.s("WeddingDate"));
        o.Source = Math.max(0, Math.min(2, p.i("Source", 1))); o.Time = p.s("Time"); o.ReceiptUser = p.s("ReceiptUser");
        if (!p.s("HotelName").equals(nz(o.HotelName))) o.HotelId = "";
        o.HotelName = p.s("HotelName"); o.HotelAddress = p.s("HotelAddress"); o.BanquetName = p.s("BanquetName");
        o.OtherContract = p.s("OtherContract"); o.BudgetMoney = p.s("BudgetMoney"); o.PlanningUser = p.s("PlanningUser");
        o.ForeignUser = p.s("ForeignUser"); o.Recommender = p.s("Recommender"); o.Remark = p.s("Remark");
        for (String k : new String[]{"CashPledge", "CashPledgeDate", "CashPledgeUser", "CashPledgeBack", "CashPledgeBackDate", "CashPledgeBackUser"})
            if (p.has(k)) try { Order.class.getField(k).set(o, p.s(k)); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        o.Earnest.removeIf(x -> x.Source != 0);
        o.Final.removeIf(x -> x.Source != 0);
        for (Pay x : HotelEndpoints.pays(p.s("EarnestItem"), "")) { x.UserPhone = userName(x.UserId); o.Earnest.add(x); }
        for (Pay x : HotelEndpoints.pays(p.s("FinalItem"), "")) { x.UserPhone = userName(x.UserId); o.Final.add(x); }
        o.Status = o.Earnest.isEmpty() && o.Final.isEmpty() ? 0 : 1;
        return Answer.ok(add ? "添加成功" : "保存成功").with("Id", o.Id);
    }

    /** Get2CustomerDetail(Id, UserId): Btn 0 cancel, 1 refund (paid), 2 delete (cancelled). */
    private Object orderDetail(Req r) {
        Order o = order(r.p("Id"));
        if (o == null || !o.FacId.equals(facOf(r.p("UserId")))) return Answer.fail("订单不存在");
        Map<String, Object> m = map("Id", o.Id, "Status", o.Status, "StatusText", STATUS[o.Status], "Btn", o.Status, "BtnText", BTN[o.Status]);
        String[] keys = {"GroomName", "GroomPhone", "BrideName", "BridePhone", "GroomBirth", "BridgeBirth", "HotelName", "HotelId",
                "HotelAddress", "BanquetName", "Time", "BudgetMoney", "Recommender", "Remark", "RefundText", "CashPledge",
                "CashPledgeDate", "CashPledgeUser", "CashPledgeBack", "CashPledgeBackDate", "CashPledgeBackUser"};
        for (String k : keys) try { m.put(k, nz((String) Order.class.getField(k).get(o))); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        m.put("CashPledgeUser_Text", userName(o.CashPledgeUser)); m.put("CashPledgeBackUser_Text", userName(o.CashPledgeBackUser));
        m.put("WeddingDate", day(o.WeddingDate)); m.put("Source", o.Source); m.put("PayMoney", money(sum(o.Earnest) + sum(o.Final)));
        String[][] people = {{"InputUser", o.InputUser}, {"ReceiptUser", o.ReceiptUser}, {"PlanningUser", o.PlanningUser}, {"ForeignUser", o.ForeignUser}};
        for (String[] u : people) { m.put(u[0] + "Id", nz(u[1])); m.put(u[0] + "Name", userName(u[1])); }
        List<String> contacts = new ArrayList<>();
        for (String c : nz(o.OtherContract).split(";")) if (!c.isEmpty()) contacts.add(c);
        m.put("OtherContract", contacts); m.put("EarnestList", payRows(o.Earnest)); m.put("FinalList", payRows(o.Final));
        return Answer.ok("数据返回成功").with("Result", m).with("Total", 1);
    }

    private static List<Map<String, Object>> payRows(List<Pay> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Pay x : l) out.add(map("Amount", money(x.Amount), "Source", x.Source, "UserPhone", nz(x.UserPhone), "PayTime", nz(x.PayTime), "UserId", nz(x.UserId)));
        return out;
    }

    /** CancelOrder2(Id, Type 0 cancel an unpaid order / 1 delete a cancelled one). */
    private Object cancelOrder(Req r) {
        Order o = order(r.p("Id"));
        if (o == null) return Answer.fail("订单不存在");
        if ("1".equals(r.p("Type"))) {
            if (o.Status != 2) return Answer.fail("请先取消订单");
            st.table(Order.class).remove(o.Id);
            for (Reserve v : st.table(Reserve.class).values()) if (o.Id.equals(v.RelateOrderId)) v.RelateOrderId = "";
            return Answer.ok("删除成功");
        }
        if (o.Status == 2) return Answer.of(Answer.EXISTS, "订单已取消");
        if (o.Status == 1) return Answer.fail("订单已付定金，请办理退款");
        o.Status = 2;
        return Answer.ok("取消成功");
    }

    /** RefundOrder2(Id, Type 0 part (Info = amount) / 1 all, Info): refunds a paid order, which cancels it. */
    private Object refundOrder(Req r) {
        Order o = order(r.p("Id"));
        if (o == null) return Answer.fail("订单不存在");
        if (o.Status != 1) return Answer.fail("订单未付款");
        double paid = sum(o.Earnest) + sum(o.Final), back = "1".equals(r.p("Type")) ? paid : HotelEndpoints.num(r.p("Info"));
        if (back <= 0 || back > paid) return Answer.fail("退款金额应大于0且不超过已付金额");
        o.Status = 2; o.RefundText = "已退款" + money(back) + "元";
        return Answer.ok("退款成功");
    }

    private Object recommenders(Req r) {
        Set<String> names = new LinkedHashSet<>();
        for (Order o : st.table(Order.class).values()) if (o.FacId.equals(r.p("Id")) && !nz(o.Recommender).isEmpty()) names.add(o.Recommender);
        return Answer.ok("数据返回成功").with("Result", new ArrayList<>(names)).with("Total", names.size());
    }

    private boolean inArea(String areaId, String want) {
        if (want.isEmpty()) return true;
        for (Region g = st.region(nz(areaId)); g != null; g = st.region(g.ParentId)) if (g.RegionId.equals(want)) return true;
        return false;
    }

    /** Get2HotelBanquetAll(FacId, Search, CityId = a city or district, PageIndex, PageSize): hotels there with their halls. */
    private Object hotels(Req r) {
        List<Facilitator> list = new ArrayList<>();
        for (Facilitator f : st.table(Facilitator.class).values())
            if ("酒店".equals(st.occupationName(f.Identity)) && inArea(f.AreaId, r.p("CityId")) && nz(f.Name).contains(r.p("Search"))) list.add(f);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Facilitator f : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) {
            List<Map<String, Object>> halls = new ArrayList<>();
            for (Hall h : st.table(Hall.class).values()) {
                if (!h.FacilitatorId.equals(f.Id) || h.ShelfType != 0) continue;
                Map<String, Object> m = map("Id", h.Id, "BanquetName", h.Name, "Length", nz(h.Length), "Width", nz(h.Width), "Height", nz(h.Height));
                m.put("Columns", h.Column); m.put("MinTableNum", h.MinTableCount); m.put("MaxTableNum", h.MaxTableCount);
                halls.add(m);
            }
            Region g = st.region(nz(f.AreaId));
            out.add(map("Id", f.Id, "HotelName", f.Name, "Address", (g == null ? "" : g.RegionName) + nz(f.Address), "Type", 0,
                    "HeadUrl", Store.fileUrl(f.HeadImg), "BanquetData", halls));
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    // ---- suppliers of an order, reservations (jobs 23-25, 63) ----

    private Map<String, Object> reserveRow(Reserve v) {
        Map<String, Object> m = map("Id", v.Id, "Name", nz(v.Name), "Phone", nz(v.Phone), "IsRegist", v.IsRegist, "CostPrice", nz(v.CostPrice));
        m.put("Info", nz(v.Info)); m.put("InfoData", nz(v.Info)); m.put("Identity", v.Identity); m.put("IdentityName", st.occupationName(v.Identity));
        m.put("CreateTime", v.CreateTime); m.put("WeddingDate", nz(v.WeddingDate)); m.put("Type", v.Source); m.put("Status", v.Status);
        m.put("StatusText", RESERVE[v.Status]); m.put("FeedBack", v.Status == 2 ? 2 : v.Status == 1 ? 1 : 0);
        m.put("FeedBackText", v.Status == 2 ? "对方已拒绝预留" : RESERVE[v.Status]); m.put("CreateUserId", v.CreateUserId);
        m.put("CreateUserText", userName(v.CreateUserId)); m.put("CropName", nz(v.CropName));
        prices(m, v.FacId, v.CreateFacId);
        return m;
    }

    /** Price0-2 of a merchant: its public and cooperation prices and its own price for the asking merchant (0 where none is stored). */
    private void prices(Map<String, Object> m, String facId, String askingFacId) {
        StaffEndpoints.Price p = st.table(StaffEndpoints.Price.class).getOrDefault(nz(facId), new StaffEndpoints.Price());
        m.put("Price0", StaffEndpoints.num0(p.MarketPrice)); m.put("Price1", StaffEndpoints.num0(p.CooperaPrice));
        m.put("Price2", StaffEndpoints.num0(p.Shops.getOrDefault(nz(askingFacId), "")));
    }

    /** Get2SupplyList(Id = order): its reservations grouped by occupation [{Id, Name, Data}]. */
    private Object supply(Req r) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Reserve v : st.table(Reserve.class).values()) {
            if (!r.p("Id").equals(v.RelateOrderId)) continue;
            Map<String, Object> g = groups.computeIfAbsent(v.Identity, k -> map("Id", k, "Name", st.occupationName(k), "Data", new ArrayList<>()));
            @SuppressWarnings("unchecked") List<Object> data = (List<Object>) g.get("Data");
            data.add(reserveRow(v));
        }
        return Answer.ok("数据返回成功").with("Result", new ArrayList<>(groups.values())).with("Total", groups.size());
    }

    /** A reservation of the supplier behind an id: a user, a merchant, or else an address-book entry of the maker. */
    private Reserve newReserve(String supplierId, String identity, String facId, String userId, int source) {
        Reserve v = new Reserve();
        v.Id = st.guid(); v.Identity = identity; v.CreateFacId = facId; v.CreateUserId = userId; v.Source = source; v.CreateTime = Store.now();
        Facilitator f = st.facilitator(supplierId);
        User u = f != null ? st.user(f.UserId) : st.user(supplierId);
        if (u != null && f == null) f = st.facilitator(nz(u.FacilitatorId));
        v.UserId = u != null ? u.Id : supplierId;
        if (f != null) {
            v.FacId = f.Id; v.Name = f.Name; v.Phone = u == null ? f.Phone : u.Phone; v.CropName = nz(f.FullName).isEmpty() ? f.Name : f.FullName;
            v.IsRegist = true;
            if (identity.isEmpty()) v.Identity = f.Identity;
        } else if (u == null) {
            StaffEndpoints.Contact c = st.table(StaffEndpoints.Contact.class).get(supplierId);
            if (c != null && c.FacilitatorId.equals(facId)) { v.Name = c.Name; v.Phone = c.Phone; }
        }
        st.table(Reserve.class).put(v.Id, v);
        return v;
    }

    /** Set2ReservedOrder(UserId = supplier, Identity, WeddingDate, Info, CreateFacId, CreateUserId), from the schedule query. */
    private Object reserveOne(Req r) {
        if (st.user(r.p("UserId")) == null) return Answer.fail("商家不存在");
        if (day(r.p("WeddingDate")).length() != 10) return Answer.fail("请选择日期");
        if (r.p("UserId").equals(r.p("CreateUserId"))) return Answer.fail("不能预留自己");
        for (Reserve v : st.table(Reserve.class).values())
            if (v.UserId.equals(r.p("UserId")) && v.CreateUserId.equals(r.p("CreateUserId")) && v.Status <= 1 && day(r.p("WeddingDate")).equals(v.WeddingDate))
                return Answer.of(Answer.EXISTS, "该日期已预留此商家");
        Reserve v = newReserve(r.p("UserId"), r.p("Identity"), r.p("CreateFacId"), r.p("CreateUserId"), 2);
        v.WeddingDate = day(r.p("WeddingDate")); v.Info = r.p("Info");
        notify(v.UserId, 9, v.Id);
        return Answer.ok("预留成功，等待对方回复").with("Id", v.Id);
    }

    /** Set2ReservedOrder2(UserId = supplier ids, comma-separated; Identity, CreateFacId, CreateUserId, Source 1 address book / 2 platform, RelateOrderId). */
    private Object reserveForOrder(Req r) {
        Order o = order(r.p("RelateOrderId"));
        if (o == null) return Answer.fail("订单不存在");
        if (!r.has("UserId")) return Answer.fail("请选择供应商");
        for (String id : r.p("UserId").split(",")) {
            if (id.trim().isEmpty()) continue;
            Reserve v = newReserve(id.trim(), r.p("Identity"), r.p("CreateFacId"), r.p("CreateUserId"), r.pInt("Source", 1));
            v.WeddingDate = day(o.WeddingDate); v.RelateOrderId = o.Id;
            if (v.IsRegist) notify(v.UserId, 9, v.Id);
        }
        return Answer.ok("添加成功");
    }

    /** Cancel2ReservedOrder(Id, Type 0 cancel / 1 delete). */
    private Object cancelReserve(Req r) {
        Reserve v = reserve(r.p("Id"));
        if (v == null) return Answer.fail("预留单不存在");
        if ("1".equals(r.p("Type"))) {
            st.table(Reserve.class).remove(v.Id);
            st.table(Notice.class).values().removeIf(n -> n.RefId.equals(v.Id) && n.Type == 9);
            return Answer.ok("删除成功");
        }
        if (v.Status >= 2) return Answer.of(Answer.EXISTS, "预留单已" + RESERVE[v.Status].substring(1));
        v.Status = 3;
        st.table(Notice.class).values().removeIf(n -> n.RefId.equals(v.Id) && n.Type == 9);
        notify(v.UserId, 12, v.Id);
        return Answer.ok("取消成功");
    }

    /** Set2RelateOrder(Id = reservation, Info = order): attaches a confirmed reservation to a customer order. */
    private Object relate(Req r) {
        Reserve v = reserve(r.p("Id"));
        Order o = order(r.p("Info"));
        if (v == null || o == null) return Answer.fail("预留单或订单不存在");
        v.RelateOrderId = o.Id;
        return Answer.ok("关联成功");
    }

    /** Get2RelateOrderList(Id = merchant, Info = wedding day): its live orders on that day. */
    private Object relateList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : st.table(Order.class).values()) {
            if (!o.FacId.equals(r.p("Id")) || o.Pending || o.Status == 2 || !day(o.WeddingDate).equals(day(r.p("Info")))) continue;
            Map<String, Object> m = map("Id", o.Id, "GroomName", nz(o.GroomName), "GroomPhone", nz(o.GroomPhone), "BrideName", nz(o.BrideName));
            m.put("BridePhone", nz(o.BridePhone)); m.put("WeddingDate", day(o.WeddingDate)); m.put("Time", nz(o.Time));
            m.put("BanquetName", nz(o.BanquetName)); m.put("NickName", nz(o.HotelName));
            out.add(m);
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", out.size());
    }

    /** Get2ReservedOrderList(UserId = maker, Id = occupation or "", PageIndex, PageSize). */
    private Object myReserves(Req r) {
        List<Reserve> list = new ArrayList<>();
        for (Reserve v : st.table(Reserve.class).values())
            if (v.CreateUserId.equals(r.p("UserId")) && (!r.has("Id") || v.Identity.equalsIgnoreCase(r.p("Id")))) list.add(v);
        list.sort((a, b) -> b.CreateTime.compareTo(a.CreateTime));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Reserve v : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) out.add(reserveRow(v));
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    /** Get2ReservedOrderInfoList(Id = occupation, Type): the choices offered for a reservation's content. */
    private Object options(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Option o : st.list(Option.class)) {
            if (o.Type != r.pInt("Type", 0) || !o.Identity.equalsIgnoreCase(r.p("Id"))) continue;
            for (String n : o.Names) out.add(map("Id", String.valueOf(out.size() + 1), "Name", n));
        }
        if (out.isEmpty()) for (Option o : st.list(Option.class))
            if (o.Type == r.pInt("Type", 0) && "*".equals(o.Identity)) for (String n : o.Names) out.add(map("Id", String.valueOf(out.size() + 1), "Name", n));
        return Answer.ok("数据返回成功").with("Result", out).with("Total", out.size());
    }

    /** Get2PlatformList(FacId, Identity, Search, PageIndex, PageSize): the platform's merchants of an occupation (Id = their user). */
    private Object platform(Req r) {
        List<Facilitator> list = new ArrayList<>();
        for (Facilitator f : st.table(Facilitator.class).values())
            if (!f.Id.equals(r.p("FacId")) && f.Identity.equalsIgnoreCase(r.p("Identity")) && st.user(nz(f.UserId)) != null
                    && (nz(f.Name).contains(r.p("Search")) || st.user(f.UserId).Phone.contains(r.p("Search")))) list.add(f);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Facilitator f : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) {
            Map<String, Object> m = map("Id", f.UserId, "Identity", f.Identity, "Name", f.Name, "Phone", st.user(f.UserId).Phone);
            m.put("HeadImg", Store.fileUrl(f.HeadImg)); m.put("CreateTime", nz(f.CreateTime)); m.put("GroupName", nz(f.GroupName));
            prices(m, f.Id, r.p("FacId"));
            out.add(m);
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    /**
     * Get2ScheduleList(FacId, UserId, Identity ("" = any), AreaId, Date, Time, PageIndex, PageSize): merchants of the
     * occupation in the area whose day is open and not confirmed to someone else. Btn0 3 = see their
     * work, Btn1 4 = reserve, 5 = already reserved by me.
     */
    private Object schedule(Req r) {
        String date = day(r.p("Date"));
        List<Facilitator> list = new ArrayList<>();
        for (Facilitator f : st.table(Facilitator.class).values()) {
            if (f.Id.equals(r.p("FacId")) || r.has("Identity") && !f.Identity.equalsIgnoreCase(r.p("Identity")) || !inArea(f.AreaId, r.p("AreaId"))) continue;
            if (st.user(nz(f.UserId)) == null || HotelEndpoints.closed(st, f.Identity, f.UserId, date)) continue;
            boolean taken = false;
            for (Reserve v : st.table(Reserve.class).values())
                taken |= v.UserId.equals(f.UserId) && v.Status == 1 && date.equals(v.WeddingDate) && !v.CreateUserId.equals(r.p("UserId"));
            if (!taken) list.add(f);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Facilitator f : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) {
            boolean mine = false;
            for (Reserve v : st.table(Reserve.class).values())
                mine |= v.UserId.equals(f.UserId) && v.CreateUserId.equals(r.p("UserId")) && v.Status <= 1 && date.equals(v.WeddingDate);
            boolean isHotel = "酒店".equals(st.occupationName(f.Identity));
            int max = 0;
            for (Hall h : st.table(Hall.class).values()) if (h.FacilitatorId.equals(f.Id)) max = Math.max(max, h.MaxTableCount);
            Map<String, Object> m = map("FacId", f.Id, "UserId", f.UserId, "HeadUrl", Store.fileUrl(f.HeadImg), "Name", f.Name);
            m.put("Phone", st.user(f.UserId).Phone); m.put("Type", isHotel ? 0 : 2); m.put("Identity", f.Identity);
            m.put("IdentityName", st.occupationName(f.Identity)); m.put("Btn0", isHotel ? 1 : 3); m.put("Btn1", mine ? 5 : 4);
            prices(m, f.Id, r.p("FacId")); m.put("TableNum", String.valueOf(max)); m.put("IsContract", false);
            out.add(m);
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    /** Get2InfoConfig(Id = order): per occupation, whether suppliers (ToCropData) and the couple (ToUserData) may see the order. */
    private Object config(Req r) {
        Order o = order(r.p("Id"));
        if (o == null) return Answer.fail("订单不存在");
        Map<String, Object> res = new LinkedHashMap<>();
        String[][] lists = {{"0", "ToCropData"}, {"1", "ToUserData"}};
        for (String[] l : lists) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Occupation c : st.table(Occupation.class).values())
                if (c.Types.contains(2)) rows.add(map("Identity", c.OccupationID, "Desc", c.OccupationName, "Switch", o.Config.getOrDefault(l[0] + "|" + c.OccupationID, false)));
            res.put(l[1], rows);
        }
        return Answer.ok("数据返回成功").with("Result", res).with("Total", 1);
    }

    /** Set2InfoConfig(Id, Info = occupation, Type 0 suppliers / 1 couple, Switch "1" on / "0" off); Set2InfoConfigAll(Id): all on. */
    private Object setConfig(String orderId, String key, boolean on) {
        Order o = order(orderId);
        if (o == null) return Answer.fail("订单不存在");
        if (key != null) {
            if (st.occupation(key.substring(2)) == null) return Answer.fail("职业不存在");
            o.Config.put(key, on);
        } else for (Occupation c : st.table(Occupation.class).values())
            if (c.Types.contains(2)) { o.Config.put("0|" + c.OccupationID, true); o.Config.put("1|" + c.OccupationID, true); }
        return Answer.ok("设置成功");
    }

    // ---- the waiting list (job 26) ----

    /** Get2ReservesList(UserId, FacId, PageIndex, PageSize): the user's messages, newest first, grouped by month. */
    private Object notices(Req r) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : st.table(Notice.class).values()) if (n.ToUserId.equals(r.p("UserId"))) list.add(n);
        list.sort((a, b) -> Long.compare(Long.parseLong(b.Id), Long.parseLong(a.Id)));
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Notice n : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 20))) {
            Order o = order(n.RefId);
            Reserve v = reserve(n.RefId);
            if (o == null && v != null) o = order(v.RelateOrderId);
            Map<String, Object> m = map("MessageId", n.Id, "ReserveId", n.RefId, "Type", n.Type, "TransId", n.RefId);
            m.put("Status", v != null ? RESERVE[v.Status] : o != null ? STATUS[o.Status] : "");
            m.put("GroomName", o == null ? "" : nz(o.GroomName)); m.put("GroomPhone", o == null ? "" : nz(o.GroomPhone));
            m.put("BrideName", o == null ? "" : nz(o.BrideName)); m.put("BridePhone", o == null ? "" : nz(o.BridePhone));
            String wd = o != null ? day(o.WeddingDate) : v != null ? nz(v.WeddingDate) : "";
            m.put("WeddingDate", wd); m.put("WeddingDate1", wd); m.put("R_WeddingDate", wd); m.put("Time", o == null ? "" : nz(o.Time));
            m.put("EMoney", o == null ? "0.00" : money(sum(o.Earnest) + sum(o.Final)));
            m.put("MealMoney", o == null ? "" : nz(o.MealMoney)); m.put("TableNumber", o == null ? "" : nz(o.TableNumber));
            if (v != null) {
                User maker = st.user(v.CreateUserId);
                Facilitator mf = st.facilitator(nz(v.CreateFacId));
                m.put("R_Status", RESERVE[v.Status]); m.put("R_WeddingDate", nz(v.WeddingDate)); m.put("R_WeddingDate1", nz(v.WeddingDate));
                m.put("R_Time", v.CreateTime); m.put("R_Info", nz(v.Info)); m.put("R_Identity", st.occupationName(v.Identity));
                m.put("R_Recommender", mf != null ? mf.Name : maker == null ? "" : nz(maker.Name));
                m.put("R_BusinessPhone", n.Type == 4 ? nz(v.Phone) : maker == null ? "" : maker.Phone);
            }
            if (n.Type == 3) { m.put("T_PayAmount", nz(n.PayAmount)); m.put("T_PayTime", nz(n.PayTime)); }
            months.computeIfAbsent(n.CreateTime.substring(0, 4) + "年" + n.CreateTime.substring(5, 7) + "月", k -> new ArrayList<>()).add(m);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) out.add(map("Month", e.getKey(), "Data", e.getValue()));
        return Answer.ok("数据返回成功").with("Result", out).with("Total", list.size());
    }

    /** ReceiptOrder2(Id = order, Type 1 take / 2 refuse, UserId, MsgId): a platform order joins the merchant's orders when taken. */
    private Object takeOrder(Req r) {
        Order o = order(r.p("Id"));
        if (o == null) return Answer.fail("订单不存在");
        if (!o.Pending || o.Status == 2) return Answer.of(Answer.EXISTS, "该订单已处理");
        if (!o.FacId.equals(facOf(r.p("UserId")))) return Answer.fail("无权处理该订单");
        boolean take = "1".equals(r.p("Type"));
        if (take) { o.Pending = false; o.ReceiptUser = r.p("UserId"); } else o.Status = 2;
        retype(r.p("MsgId"), r.p("UserId"), o.Id, 0, take ? 8 : 1);
        return Answer.ok(take ? "接单成功" : "已拒绝");
    }

    /** ReceiptReservedOrder2(Id = reservation, Type 1 take / 2 refuse, UserId, MsgId): the maker gets an answer (type 4). */
    private Object takeReserve(Req r) {
        Reserve v = reserve(r.p("Id"));
        if (v == null) return Answer.fail("预留单不存在");
        if (v.Status != 0) return Answer.of(Answer.EXISTS, "预留单" + RESERVE[v.Status]);
        if (!v.UserId.equals(r.p("UserId"))) return Answer.fail("无权处理该预留单");
        boolean take = "1".equals(r.p("Type"));
        v.Status = take ? 1 : 2;
        retype(r.p("MsgId"), v.UserId, v.Id, 9, take ? 10 : 11);
        notify(v.CreateUserId, 4, v.Id);
        return Answer.ok(take ? "接单成功" : "已拒绝");
    }

    // ---- seed ----

    /** data/bookings.json: partner merchants (users + merchants), reservation choices, the platform's orders waiting to be taken (with their online payments). */
    private void seed(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            User u = StubServer.GSON.fromJson(m.get("user"), User.class);
            Facilitator f = StubServer.GSON.fromJson(m.get("facilitator"), Facilitator.class);
            f.HeadImg = st.image(f.HeadImg); f.CoverMap = st.image(f.CoverMap);
            st.table(User.class).put(u.Id, u);
            st.table(Facilitator.class).put(f.Id, f);
        }
        for (JsonElement e : s.getAsJsonArray("options")) {
            Option o = StubServer.GSON.fromJson(e, Option.class);
            st.table(Option.class).put(o.Identity + "|" + o.Type, o);
        }
        for (JsonElement e : s.getAsJsonArray("orders")) {
            Order o = StubServer.GSON.fromJson(e, Order.class);
            o.WeddingDate = HotelEndpoints.seedDay(o.WeddingDate); o.CreateTime = Store.now(); o.Pending = true; o.Source = 0;
            for (Pay x : o.Earnest) x.PayTime = HotelEndpoints.seedDay(x.PayTime);
            o.Status = o.Earnest.isEmpty() ? 0 : 1;
            st.table(Order.class).put(o.Id, o);
            Facilitator f = st.facilitator(o.FacId);
            if (f == null || st.user(nz(f.UserId)) == null) continue;
            notify(f.UserId, 0, o.Id);
            for (Pay x : o.Earnest) { Notice n = notify(f.UserId, 3, o.Id); n.PayAmount = money(x.Amount); n.PayTime = x.PayTime; }
        }
    }
}
