// Stand-in for the app's backend server: leads (客源), lead packages and payments, points, the cooperation contract, the wallet.
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmerix.server.MerchantData.Cashback;
import com.melmerix.server.MerchantData.Contract;
import com.melmerix.server.MerchantData.MyLead;
import com.melmerix.server.MerchantData.PointLog;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.melmerix.server.MerchantData.*;

public class LeadEndpoints implements StubServer.Area {
    /** A platform lead (seeded). Official: the merchant the platform recommends it to (Type 5), "" = open to applications. */
    public static class Lead { public String Id, Name, Phone, WeddingTime, AreaId, IdentityId, Source, Meno, Time, Official; public int TablesNumber, MealMark; }

    public static class LeadPackage { public String Id, Name, Tag, SecurityDeposit, Num, WedNum, SalePrice, CostPrice; }

    public static class PackageOrder { public String Id, PackageId, UserId, FacilitatorId, Price, CreateTime; public boolean Paid; }

    /** A payment started by the app (TransType 10065 top-up, 10169 lead package); nothing here pays it. */
    public static class Payment { public String TransNumber, UserId, PayType, TransType, Capital, OrderId, CreateTime; public boolean Paid; }

    public static class Exchange { public String Id, FacilitatorId, Phone, Desc, CreateTime; public int Num; }

    /** A held lead moved into an order (SyncOrder). */
    public static class LeadOrder { public String Id, MyLeadId, UserId, TypeName, BanquetId, MealId, TableNumber, Type, MealMark, Earnest, CreateTime; }

    private final SecureRandom random = new SecureRandom();
    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        for (JsonElement e : seedArray("leads")) {
            Lead l = StubServer.GSON.fromJson(e, Lead.class);
            l.Id = st.nextId();
            if (l.Official == null) l.Official = "";
            st.table(Lead.class).put(l.Id, l);
        }
        for (JsonElement e : seedArray("leadPackages")) {
            LeadPackage p = StubServer.GSON.fromJson(e, LeadPackage.class);
            p.Id = st.nextId();
            st.table(LeadPackage.class).put(p.Id, p);
        }
        for (JsonElement e : seedArray("signedContracts")) {
            JsonObject o = e.getAsJsonObject();
            Contract c = contract(st, o.get("FacilitatorId").getAsString());
            c.Status = 2; c.SignedDate = o.get("SignedDate").getAsString(); c.ContractDate = c.SignedDate + "至" + addYear(c.SignedDate);
            c.Signature = st.image(o.get("Signature").getAsString());
        }
        for (Map.Entry<String, JsonElement> e : seed().getAsJsonObject("balances").entrySet())
            wallet(st, e.getKey()).Balance = e.getValue().getAsDouble();
        s.on("GetJSJTableList", this::leadList);
        s.on("GetFacilitatorIdJSJTableList", this::leadList);
        s.on("GetFacilitatorIdJSJTableList_1", this::leadList);
        s.on("CreateJSJApplyRecords", this::apply);
        s.on("SourceCheck", this::sourceCheck);
        s.on("GetJSJTableInfo", this::detail);
        s.on("UpdateJSJTouristType", this::updateLead);
        s.on("SyncOrder", this::syncOrder);
        s.on("Get2JsjNumInfo", this::numInfo);
        s.on("GetJsjPackagesList", this::packages);
        s.on("AddJsjPackagesOrderModel", this::packageOrder);
        s.on("FacilitatorPayment", this::payment);
        s.on("WeChatAppPay", this::weChatPay);
        s.on("GetCorpBalance", r -> {
            Facilitator f = fac(st, r.p("FacilitatorId"));
            return f == null ? Answer.fail("商家不存在") : Answer.ok("数据返回成功").with("Balance", money(wallet(st, f.Id).Balance));
        });
        s.on("Get2GiveNumList", this::tasks);
        s.on("ExchangePoints", this::exchange);
        s.on("GetPointDetailRecord", this::pointRecords);
        s.on("Get2ExchangeRecord", this::exchangeRecords);
        s.on("Get2Cooperation", this::contractInfo);
        s.on("Set2Cooperation", this::signContract);
    }

    private String occupationName(String id) { return st.occupationName(id); }

    /**
     * GetJSJTableList / GetFacilitatorIdJSJTableList(FacilitatorId, IdentityId, SortField, Sort, PageIndex, PageCount,
     * AreaId, Type): Type 0 the open platform leads for the identity in the area (AreaId a city = all its districts),
     * with this merchant's ApplyType; Type 5 the leads the platform recommends to this merchant, with SourceCheck;
     * Type 1–4 the merchant's held leads of TouristType Type-1 in the city of AreaId. Phones are masked until held.
     */
    private Object leadList(Req r) {
        String facId = r.p("FacilitatorId"), area = r.p("AreaId");
        int type = r.pInt("Type", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type >= 1 && type <= 4) {
            String city = cityScope(st, area);
            List<MyLead> mine = filter(st.table(MyLead.class).values(), l -> l.FacilitatorId.equals(facId)
                    && l.TouristType == type - 1 && (l.AreaId.isEmpty() || within(st, l.AreaId, city)));
            mine.sort(Comparator.comparing((MyLead l) -> l.Time).reversed());
            for (MyLead l : mine) rows.add(row(l));
        } else {
            List<Lead> leads = filter(st.table(Lead.class).values(), l -> (type == 5 ? l.Official.equals(facId) : l.Official.isEmpty())
                    && (type == 5 || r.p("IdentityId").isEmpty() || r.p("IdentityId").equalsIgnoreCase(l.IdentityId))
                    && within(st, l.AreaId, area));
            Comparator<Lead> order = r.p("SortField").equals("1") ? Comparator.comparing((Lead l) -> l.WeddingTime)
                    : Comparator.comparing((Lead l) -> l.Time);
            if (!r.p("Sort").equals("0")) order = order.reversed();
            leads.sort(order);
            for (Lead l : leads) {
                MyLead mine = held(st, facId, l.Id, null);
                Map<String, Object> m = m("Id", l.Id, "Identity", occupationName(l.IdentityId), "IdentityId", l.IdentityId,
                        "Phone", mine == null ? mask(l.Phone) : l.Phone, "WeddingTime", l.WeddingTime, "Name", l.Name,
                        "DistributionType", 0, "Meno", nz(l.Meno), "FacilitatorName", "", "State", 0, "TablesNumber", l.TablesNumber,
                        "MealMark", l.MealMark, "Time", l.Time, "Area", regionName(st, l.AreaId), "Source", l.Source,
                        "ApplyType", mine == null ? 0 : 2, "RegistrationType", 0, "TouristType", mine == null ? 0 : mine.TouristType,
                        "SourceCheck", mine == null ? 0 : 1, "OperaPhone", mine == null ? "" : phoneOf(st, mine.OperaId));
                rows.add(m);
            }
        }
        return Answer.ok("数据返回成功").with("iTotalCount", rows.size()).with("Img", "")
                .with("Data", page(rows, r.pInt("PageIndex", 1), r.pInt("PageCount", 20)));
    }

    private Map<String, Object> row(MyLead l) {
        return m("Id", l.Id, "Identity", "", "IdentityId", "", "Phone", l.Phone, "WeddingTime", l.WeddingTime, "Name", l.Name,
                "DistributionType", 0, "Meno", l.Meno, "FacilitatorName", facName(st, l.FacilitatorId), "State", l.IsSyncOrder ? 1 : 0,
                "TablesNumber", l.TablesNumber, "MealMark", l.MealMark, "Time", l.Time, "Area", regionName(st, l.AreaId),
                "Source", l.Source, "ApplyType", 2, "RegistrationType", 0, "TouristType", l.TouristType, "SourceCheck", 1,
                "OperaPhone", phoneOf(st, l.OperaId));
    }

    /** Copies a platform lead into the merchant's held leads. */
    private MyLead take(Lead l, String facId, String userId, String how, String source) {
        MyLead m = hold(st, facId, userId, how, source);
        m.LeadId = l.Id; m.Name = l.Name; m.Phone = l.Phone; m.WeddingTime = l.WeddingTime; m.AreaId = l.AreaId;
        m.TablesNumber = l.TablesNumber; m.MealMark = l.MealMark; m.Meno = nz(l.Meno);
        return m;
    }

    /** Needs a log-in and a signed contract (205); the platform lead then becomes a held lead of the merchant. */
    private Object apply(Req r) {
        Facilitator f = fac(st, r.p("FacilitatorId"));
        Lead l = st.table(Lead.class).get(r.p("Id"));
        if (f == null || st.user(r.p("OperaId")) == null) return Answer.fail("请先登录");
        if (l == null || !l.Official.isEmpty()) return Answer.fail("客源不存在");
        if (!signed(st, f.Id)) return Answer.of(Answer.MUST_SIGN, "申请客源前请先签署平台合作协议");
        if (held(st, f.Id, l.Id, null) != null) return Answer.of(Answer.EXISTS, "您已申请过该客源");
        take(l, f.Id, r.p("OperaId"), "apply", "平台客源");
        return Answer.ok("申请成功");
    }

    /** SourceCheck(Id, Type, OperaId): the phone of a lead recommended to the operator's merchant; it becomes held. */
    private Object sourceCheck(Req r) {
        Facilitator f = fac(st, r.p("OperaId"));
        Lead l = st.table(Lead.class).get(r.p("Id"));
        if (f == null) return Answer.fail("请先登录");
        if (l == null || !l.Official.equals(f.Id)) return Answer.fail("客源不存在");
        if (!signed(st, f.Id)) return Answer.of(Answer.MUST_SIGN, "查看客源前请先签署平台合作协议");
        if (held(st, f.Id, l.Id, null) == null) take(l, f.Id, r.p("OperaId"), "official", "官方推荐");
        return Answer.ok("查看成功").with("Phone", l.Phone);
    }

    private MyLead myLead(String id, String facId) {
        MyLead l = st.table(MyLead.class).get(id);
        if (l == null) l = held(st, facId, id, null);
        return l != null && (facId.isEmpty() || l.FacilitatorId.equals(facId)) ? l : null;
    }

    /** GetJSJTableInfo(Id, FacilitatorId): one held lead with the merchant's follow-up fields. */
    private Object detail(Req r) {
        MyLead l = myLead(r.p("Id"), r.p("FacilitatorId"));
        if (l == null) return Answer.fail("客源不存在");
        Facilitator f = st.facilitator(l.FacilitatorId);
        return Answer.ok("查询客源详情成功").with("Id", l.Id).with("Identity", "").with("Phone", l.Phone)
                .with("WeddingTime", l.WeddingTime).with("WeddingTimes", l.WeddingTime).with("Name", l.Name)
                .with("DistributionType", 0).with("Meno", l.Meno).with("TablesNumber", l.TablesNumber).with("MealMark", l.MealMark)
                .with("Time", l.Time).with("Area", regionName(st, l.AreaId)).with("FacilitatorName", nz(f.Name))
                .with("Source", l.Source).with("TouristType", l.TouristType).with("Explain", l.Explain)
                .with("IsSyncOrder", l.IsSyncOrder).with("AdvanceEarnest", l.AdvanceEarnest).with("AdvanceTime", l.AdvanceTime)
                .with("PreliminaryBudget", l.PreliminaryBudget).with("ActualConsumption", l.ActualConsumption)
                .with("RejectionReasons", l.RejectionReasons).with("OperaPhone", phoneOf(st, l.OperaId))
                .with("Headportrait", Store.fileUrl(f.HeadImg));
    }

    /** UpdateJSJTouristType(OperaId, TouristType 0–3, Id, Explain, AdvanceEarnest, AdvanceTime, PreliminaryBudget, ActualConsumption, RejectionReasons, Meno). */
    private Object updateLead(Req r) {
        Facilitator f = fac(st, r.p("OperaId"));
        MyLead l = f == null ? null : myLead(r.p("Id"), f.Id);
        int type = r.pInt("TouristType", -1);
        if (l == null) return Answer.fail("客源不存在");
        if (type < 0 || type > 3) return Answer.fail("请选择客源状态");
        l.TouristType = type; l.Explain = r.p("Explain"); l.AdvanceEarnest = r.p("AdvanceEarnest"); l.AdvanceTime = r.p("AdvanceTime");
        l.PreliminaryBudget = r.p("PreliminaryBudget"); l.ActualConsumption = r.p("ActualConsumption");
        l.RejectionReasons = r.p("RejectionReasons"); l.Meno = r.p("Meno");
        return Answer.ok("保存成功");
    }

    /**
     * SyncOrder(Id, UserId, TypeName, BanquetId, MealId, TableNumber, Type 0 hotel / 1 other, MealMark, EarnestMonty):
     * marks the held lead as moved into an order and keeps the order; a platform lead also gets a cashback
     * "待发起" (FromType 3) in the merchant's 客源确认.
     */
    private Object syncOrder(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        MyLead l = f == null ? null : myLead(r.p("Id"), f.Id);
        if (l == null) return Answer.fail("客源不存在");
        if (l.IsSyncOrder) return Answer.of(Answer.EXISTS, "该客源已移入订单");
        if (r.p("TypeName").isEmpty()) return Answer.fail("请选择身份");
        if (r.p("Type").equals("0") && (r.p("BanquetId").isEmpty() || r.p("MealId").isEmpty())) return Answer.fail("请选择宴会厅和餐标");
        if (integer(r.p("TableNumber")) <= 0) return Answer.fail("请输入桌数");
        LeadOrder o = new LeadOrder();
        o.Id = st.nextId(); o.MyLeadId = l.Id; o.UserId = r.p("UserId"); o.TypeName = r.p("TypeName"); o.BanquetId = r.p("BanquetId");
        o.MealId = r.p("MealId"); o.TableNumber = r.p("TableNumber"); o.Type = r.p("Type"); o.MealMark = r.p("MealMark");
        o.Earnest = r.p("EarnestMonty"); o.CreateTime = Store.now();
        st.table(LeadOrder.class).put(o.Id, o);
        l.IsSyncOrder = true;
        l.TablesNumber = integer(o.TableNumber);
        if (!l.How.equals("refund")) {
            Cashback c = new Cashback();
            c.Id = st.nextId(); c.FacilitatorId = l.FacilitatorId; c.MyLeadId = l.Id; c.Name = l.Name; c.Phone = l.Phone;
            c.WeddingTime = l.WeddingTime; c.TablesNumber = o.TableNumber; c.MealMark = o.MealMark.isEmpty() ? String.valueOf(l.MealMark) : o.MealMark;
            c.OperatorPhone = phoneOf(st, o.UserId); c.CreateTime = o.CreateTime; c.FromType = 3; c.State = 7;
            st.table(Cashback.class).put(c.Id, c);
        }
        return Answer.ok("移动成功");
    }

    private List<MyLead> heldBy(String facId) { return filter(st.table(MyLead.class).values(), l -> l.FacilitatorId.equals(facId)); }

    /** Get2JsjNumInfo(Id): Qnumber held leads moved into orders, Unumber held leads, Vnumber recommended leads viewed, PNumber leads got with points. */
    private Object numInfo(Req r) {
        List<MyLead> mine = heldBy(r.p("Id"));
        int q = filter(mine, l -> l.IsSyncOrder).size(), v = filter(mine, l -> l.How.equals("official")).size();
        int p = filter(mine, l -> l.How.equals("points")).size();
        return Answer.ok("成功").with("Result", m("Qnumber", q, "Unumber", mine.size(), "Vnumber", v, "PNumber", p))
                .with("Total", q + mine.size() + v);
    }

    /** GetJsjPackagesList(Id): the packages with the merchant's counts (Number open leads it may apply for, PNumber held, VNumber viewed) and paid top-ups. */
    private Object packages(Req r) {
        Facilitator f = fac(st, r.p("Id"));
        String facId = f == null ? "" : f.Id, city = f == null ? "" : cityScope(st, f.AreaId);
        List<MyLead> mine = heldBy(facId);
        int open = filter(st.table(Lead.class).values(), l -> l.Official.isEmpty() && within(st, l.AreaId, city)
                && (f == null || l.IdentityId.equalsIgnoreCase(f.Identity)) && held(st, facId, l.Id, null) == null).size();
        double paid = 0;
        for (Payment p : st.table(Payment.class).values()) {
            Facilitator payer = fac(st, p.UserId);
            if (p.Paid && p.TransType.equals("10065") && payer != null && payer.Id.equals(facId)) paid += num(p.Capital);
        }
        return Answer.ok("数据返回成功").with("Number", open).with("PNumber", mine.size())
                .with("VNumber", filter(mine, l -> l.How.equals("official")).size()).with("Money", money(paid))
                .with("Info", seed().get("leadPackageInfo").getAsString()).with("Result", new ArrayList<>(st.table(LeadPackage.class).values()));
    }

    /** AddJsjPackagesOrderModel(Id = package, UserId): an unpaid order; Result = order id. */
    private Object packageOrder(Req r) {
        LeadPackage p = st.table(LeadPackage.class).get(r.p("Id"));
        Facilitator f = fac(st, r.p("UserId"));
        if (f == null) return Answer.fail("请先登录");
        if (p == null) return Answer.fail("套餐不存在");
        PackageOrder o = new PackageOrder();
        o.Id = st.nextId(); o.PackageId = p.Id; o.UserId = r.p("UserId"); o.FacilitatorId = f.Id; o.Price = p.SalePrice; o.CreateTime = Store.now();
        st.table(PackageOrder.class).put(o.Id, o);
        return Answer.ok("下单成功").with("Result", o.Id).with("ResultName", p.Name);
    }

    /** FacilitatorPayment(UserId, PayType 10051 WeChat, TransType, Capital, OrderId): a payment waiting for WeChat; TransNumber = its number. */
    private Object payment(Req r) {
        if (fac(st, r.p("UserId")) == null) return Answer.fail("请先登录");
        if (!r.p("PayType").equals("10051")) return Answer.fail("暂只支持微信支付");
        double capital = num(r.p("Capital"));
        if (Double.isNaN(capital) || capital <= 0) return Answer.fail("请输入正确的金额");
        if (r.p("TransType").equals("10169")) {
            PackageOrder o = st.table(PackageOrder.class).get(r.p("OrderId"));
            if (o == null || o.Paid) return Answer.fail("订单不存在或已支付");
            if (Math.abs(num(o.Price) - capital) > 0.001) return Answer.fail("支付金额与订单不符");
        } else if (!r.p("TransType").equals("10065")) {
            return Answer.fail("交易类型错误");
        }
        Payment p = new Payment();
        p.TransNumber = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + st.nextId();
        p.UserId = r.p("UserId"); p.PayType = r.p("PayType"); p.TransType = r.p("TransType"); p.Capital = r.p("Capital");
        p.OrderId = r.p("OrderId"); p.CreateTime = Store.now();
        st.table(Payment.class).put(p.TransNumber, p);
        return Answer.ok("下单成功").with("TransNumber", p.TransNumber);
    }

    /** WeChatAppPay(TransNumber): the parameters the app hands to the WeChat SDK for an unpaid payment. */
    private Object weChatPay(Req r) {
        Payment p = st.table(Payment.class).get(r.p("TransNumber"));
        if (p == null) return Answer.fail("交易不存在");
        if (p.Paid) return Answer.of(Answer.EXISTS, "该交易已支付");
        return Answer.ok("获取成功").with("appid", "WX_APP_ID_PLACEHOLDER").with("partnerid", "1900000109")
                .with("prepayid", "wx" + p.TransNumber).with("package", "Sign=WXPay")
                .with("noncestr", Long.toHexString(random.nextLong())).with("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Get2GiveNumList(Id = identity, Type, FacId): the point tasks and the merchant's points. */
    private Object tasks(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement e : seedArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            data.add(m("Id", t.get("Code").getAsString(), "Code", t.get("Code").getAsString(), "Desc", t.get("Desc").getAsString()));
        }
        return Answer.ok("成功").with("Result", m("Points", points(st, r.p("FacId")), "Data", data)).with("Total", data.size());
    }

    /** ExchangePoints(Id = merchant, UserId): spends exchangeCost points for the next open lead of the merchant's identity and city. */
    private Object exchange(Req r) {
        Facilitator f = fac(st, r.p("Id"));
        User u = st.user(r.p("UserId"));
        if (f == null || u == null) return Answer.fail("请先登录");
        int cost = seed().get("exchangeCost").getAsInt();
        if (points(st, f.Id) < cost) return Answer.fail("积分不足，满" + cost + "积分可兑换一条客源");
        String city = cityScope(st, f.AreaId);
        List<Lead> open = filter(st.table(Lead.class).values(), l -> l.Official.isEmpty() && l.IdentityId.equalsIgnoreCase(f.Identity)
                && within(st, l.AreaId, city) && held(st, f.Id, l.Id, null) == null);
        if (open.isEmpty()) return Answer.fail("暂无可兑换的客源");
        take(open.get(0), f.Id, u.Id, "points", "积分兑换");
        pointLog(st, f.Id, "DH", "兑换客源 -" + cost + "积分", -cost);
        Exchange x = new Exchange();
        x.Id = st.nextId(); x.FacilitatorId = f.Id; x.Phone = u.Phone; x.Num = 1; x.Desc = "使用" + cost + "积分兑换了1条客源"; x.CreateTime = Store.now();
        st.table(Exchange.class).put(x.Id, x);
        return Answer.ok("兑换成功");
    }

    private Object pointRecords(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PointLog p : st.table(PointLog.class).values())
            if (p.FacilitatorId.equals(r.p("FacId"))) rows.add(0, m("Id", p.Id, "CreateTime", p.CreateTime, "Desc", p.Desc));
        return Answer.ok("成功").with("Total", rows.size()).with("Result", page(rows, r.pInt("PageIndex", 1), r.pInt("PageSize", 20)));
    }

    private Object exchangeRecords(Req r) {
        List<Exchange> rows = filter(st.table(Exchange.class).values(), x -> x.FacilitatorId.equals(r.p("Id")));
        rows.sort(Comparator.comparing((Exchange x) -> x.CreateTime).reversed());
        return Answer.ok("成功").with("Total", rows.size()).with("Result", rows);
    }

    /** Get2Cooperation(Id = merchant): the contract (platform party from data/merchant.json, merchant party from its profile). */
    private Object contractInfo(Req r) {
        Facilitator f = fac(st, r.p("Id"));
        if (f == null) return Answer.fail("商家不存在");
        Contract c = contract(st, f.Id);
        JsonObject t = seed().getAsJsonObject("contract");
        String end = c.ContractDate.substring(c.ContractDate.indexOf('至') + 1);
        String expire = c.Status == 0 ? "未签署" : end.compareTo(today()) < 0 ? "已到期" : "未到期";
        return Answer.ok("数据返回成功").with("Total", 1).with("Result", m("Id", c.Id, "ContractStatus", c.Status,
                "ContractStatusText", new String[]{"未签署", "审核中", "已生效"}[c.Status], "ContractDate", c.ContractDate,
                "ExpireStatus", expire, "Comm", t.get("Comm").getAsString(), "JiaFang", t.get("JiaFang").getAsString(),
                "JiaFangFaDing", t.get("JiaFangFaDing").getAsString(), "JiaFangAddress", t.get("JiaFangAddress").getAsString(),
                "JiaFangTel", t.get("JiaFangTel").getAsString(), "JiaFangShouQuan", t.get("JiaFangFaDing").getAsString(),
                "YiFang", nz(f.FullName).isEmpty() ? nz(f.Name) : f.FullName, "YiFangFaDing", nz(f.Principal),
                "YiFangAddress", regionName(st, f.AreaId) + nz(f.Address), "YiFangTel", nz(f.PrincipalTel),
                "ContractContent", t.get("Content").getAsString(), "SignedDate", c.SignedDate, "Signature", nz(c.Signature),
                "SignatureImg", Store.fileUrl(c.Signature)));
    }

    /** Set2Cooperation(Id = contract, ContractDate, SignedDate, CreateUser, Signature = uploaded file id): signed, under review. */
    private Object signContract(Req r) {
        Contract c = st.table(Contract.class).get(r.p("Id"));
        if (c == null) return Answer.fail("合同不存在");
        if (c.Status > 0) return Answer.of(Answer.EXISTS, "合同已签署");
        if (!r.has("Signature")) return Answer.fail("请先签名");
        if (fac(st, r.p("CreateUser")) == null || !fac(st, r.p("CreateUser")).Id.equals(c.FacilitatorId)) return Answer.fail("无权签署该合同");
        c.Status = 1; c.Signature = Store.fileId(r.p("Signature")); c.CreateUser = r.p("CreateUser");
        if (isDate(r.p("SignedDate"))) c.SignedDate = r.p("SignedDate");
        if (r.has("ContractDate")) c.ContractDate = r.p("ContractDate");
        return Answer.ok("签署成功");
    }
}
