// Stand-in for the app's backend server: full refunds, partner referrals and allocations, source/cost confirmation, reconciliation.
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmerix.server.MerchantData.Cashback;
import com.melmerix.server.MerchantData.MyLead;
import com.melmerix.server.MerchantData.Wallet;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.melmerix.server.MerchantData.*;

public class CashbackEndpoints implements StubServer.Area {
    /** A couple known by phone; its Id is the "UserId" of the full-refund records. */
    public static class Customer { public String Id, Phone, Name; }

    /** A full refund (Type 1 new customer, 2 old customer). State 0 等待确认, 1 已确认, 2 已驳回 (the platform confirms). */
    public static class FullRefund {
        public String Id, FacilitatorId, CustomerId, Name, Phone, WeddingDate, CreateTime, TableNumber = "", MealMark = "";
        public double TotalMoney, BusinessMoney, PlatformMoney;
        public int Type, State;
        public boolean Enquired;
    }

    /** A merchant's partner application; Status 0 waiting for the platform, 1 partner. */
    public static class Partner { public String FacilitatorId, CreateTime; public int Status; }

    /** A couple a partner's user recommends to merchants (their cashbacks carry ReferralId). First: no earlier referral of the phone. */
    public static class Referral {
        public String Id, RecommendId, RecommendFacId, Name, Phone, MarriagePeriod, MealMark, TableNumber, AreaId, PredefinedType, CreateTime;
        public boolean First;
    }

    /** A banquet hall of a platform partner hotel, as the partner pages show it (seeded). */
    public static class PartnerHall { public String BanquetID, FacilitatorId, BanquetHallName; public int MinTableNumber, MaxTableCount; public List<Map<String, String>> Meals; }

    private static final String[] IDENTITIES = {"酒店", "婚庆", "婚纱"};
    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        seedMerchants(st, seedArray("merchants"));
        for (JsonElement e : seedArray("partners")) {
            Partner p = new Partner();
            p.FacilitatorId = e.getAsString(); p.Status = 1; p.CreateTime = Store.now();
            st.table(Partner.class).put(p.FacilitatorId, p);
        }
        for (JsonElement e : seedArray("partnerHalls")) {
            PartnerHall h = StubServer.GSON.fromJson(e, PartnerHall.class);
            h.BanquetID = st.nextId();
            st.table(PartnerHall.class).put(h.BanquetID, h);
        }
        s.on("GetMerchantRebate", this::rebate);
        s.on("AddFullRefundTable", this::addRefund);
        s.on("GetFullRefundTable", r -> refunds(r, f -> f.FacilitatorId.equals(r.p("BusinessId")) && String.valueOf(f.Type).equals(r.p("Type")), false));
        s.on("GetAgainFullRefund", r -> refunds(r, f -> f.CustomerId.equals(r.p("UserId")), true));
        s.on("UpInformation", this::updateRefund);
        s.on("NumberEnquiry", this::enquire);
        s.on("PTSummaryCashbackList", this::reconciliation);
        s.on("GetFacStatus", r -> {
            Partner p = st.table(Partner.class).get(r.p("Id"));
            return Answer.ok("数据返回成功").with("Result", p != null && p.Status == 1);
        });
        s.on("ApplyBusinessPartner", this::applyPartner);
        s.on("AddPartnerInvitation", this::refer);
        s.on("FPCustomerList", this::referMore);
        s.on("GetFPCustomerList", this::referrals);
        s.on("GetFPdetailsList", r -> {
            Referral f = st.table(Referral.class).get(r.p("Id"));
            return f == null ? Answer.fail("记录不存在") : Answer.ok("数据返回成功").withFields(referral(f));
        });
        s.on("GetCommissionMerchant", this::commissionMerchants);
        s.on("GetHoteldetails", this::hotelDetails);
        s.on("GetCropDisMonthList", this::monthList);
        s.on("GetDisCashBackInfo", this::progress);
        s.on("FacilitatorGetCashbackList", r -> cashbacks(r, false));
        s.on("FacilitatorGetAmountList", r -> cashbacks(r, true));
        s.on("ExamineFaciTS", this::examineSource);
        s.on("CustomerInitiation", this::initiate);
        s.on("AddCashback", this::submitMoney);
        s.on("ExamineCashback", this::examineMoney);
    }

    private static int proportion() { return seed().get("rebateProportion").getAsInt(); }

    /** GetMerchantRebate(BusinessId): the merchant's share (Proportion %) of a full refund, the platform's, and the balance. */
    private Object rebate(Req r) {
        Facilitator f = fac(st, r.p("BusinessId"));
        if (f == null) return Answer.fail("商家不存在");
        return Answer.ok("数据返回成功").with("Data", java.util.Collections.singletonList(m("Id", f.Id, "BusinessId", f.Id,
                "BusinessName", nz(f.Name), "Proportion", String.valueOf(proportion()), "ToUserProportion", String.valueOf(100 - proportion()),
                "Balance", money(wallet(st, f.Id).Balance))));
    }

    private Customer customer(String phone, String name) {
        for (Customer c : st.table(Customer.class).values()) if (c.Phone.equals(phone)) return c;
        Customer c = new Customer();
        c.Id = st.guid(); c.Phone = phone; c.Name = name;
        st.table(Customer.class).put(c.Id, c);
        return c;
    }

    /**
     * AddFullRefundTable(BusinessId, Name, Phone, WeddingDate, TotalMoney, Type): 203 when the phone already has a
     * refund of that type, 204 when the balance is below the merchant's share; else the share is taken from the
     * balance and the task points (XKQF / LKQF) are credited.
     */
    private Object addRefund(Req r) {
        Facilitator f = fac(st, r.p("BusinessId"));
        int type = r.pInt("Type", 0);
        double total = num(r.p("TotalMoney"));
        if (f == null) return Answer.fail("请先登录");
        if (!r.has("Name")) return Answer.fail("请输入姓名");
        if (!AccountEndpoints.isPhone(r.p("Phone"))) return Answer.fail("请输入正确的手机号");
        if (!isDate(r.p("WeddingDate"))) return Answer.fail("请选择婚期");
        if (Double.isNaN(total) || total <= 0) return Answer.fail("请输入消费总额");
        if (type != 1 && type != 2) return Answer.fail("类型错误");
        for (FullRefund x : st.table(FullRefund.class).values())
            if (x.Phone.equals(r.p("Phone")) && x.Type == type) return Answer.of(Answer.EXISTS, "该用户已提交，请勿重复提交");
        double mine = Math.floor(total * proportion()) / 100;
        Wallet w = wallet(st, f.Id);
        if (w.Balance < mine) return Answer.of(Answer.LOW_BALANCE, "余额不足，请先充值");
        w.Balance -= mine;
        FullRefund x = new FullRefund();
        x.Id = st.nextId(); x.FacilitatorId = f.Id; x.CustomerId = customer(r.p("Phone"), r.p("Name")).Id; x.Name = r.p("Name");
        x.Phone = r.p("Phone"); x.WeddingDate = r.p("WeddingDate"); x.TotalMoney = total; x.BusinessMoney = mine;
        x.PlatformMoney = total - mine; x.Type = type; x.CreateTime = Store.now();
        st.table(FullRefund.class).put(x.Id, x);
        earn(st, f.Id, type == 1 ? "XKQF" : "LKQF");
        return Answer.ok("提交成功").with("BusinessMoney", money(mine)).with("PlatformMoney", money(x.PlatformMoney));
    }

    /**
     * GetFullRefundTable(BusinessId, Type, PageIndex, PageCount) / GetAgainFullRefund(UserId = customer, …, masked):
     * OffShelf 1 = the couple also has a refund at another merchant, IsView 1 = some merchant took it as a lead.
     */
    private Object refunds(Req r, java.util.function.Predicate<FullRefund> which, boolean masked) {
        List<FullRefund> all = filter(st.table(FullRefund.class).values(), which);
        all.sort(Comparator.comparing((FullRefund x) -> x.CreateTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (FullRefund x : all) {
            boolean elsewhere = !filter(st.table(FullRefund.class).values(), y -> y.CustomerId.equals(x.CustomerId)
                    && !y.FacilitatorId.equals(x.FacilitatorId)).isEmpty();
            rows.add(m("Id", x.Id, "UserId", x.CustomerId, "Name", x.Name, "Phone", masked ? mask(x.Phone) : x.Phone,
                    "WeddingDate", x.WeddingDate, "TotalMoney", plain(x.TotalMoney), "State", x.State, "OffShelf", elsewhere ? 1 : 0,
                    "IsView", x.Enquired ? 1 : 0, "TableNumber", x.TableNumber, "MealMark", x.MealMark));
        }
        return Answer.ok("数据返回成功").with("iTotalCount", rows.size())
                .with("Data", page(rows, r.pInt("PageIndex", 1), r.pInt("PageCount", 20)));
    }

    /** UpInformation(Id, WeddingDate, TotalMoney): while not confirmed; the merchant's share is settled again against the balance. */
    private Object updateRefund(Req r) {
        FullRefund x = st.table(FullRefund.class).get(r.p("Id"));
        double total = num(r.p("TotalMoney"));
        if (x == null) return Answer.fail("记录不存在");
        if (x.State == 1) return Answer.fail("已确认的记录不能修改");
        if (!isDate(r.p("WeddingDate"))) return Answer.fail("请选择婚期");
        if (Double.isNaN(total) || total <= 0) return Answer.fail("请输入消费金额");
        double mine = Math.floor(total * proportion()) / 100;
        Wallet w = wallet(st, x.FacilitatorId);
        if (w.Balance + x.BusinessMoney < mine) return Answer.of(Answer.LOW_BALANCE, "余额不足，请先充值");
        w.Balance += x.BusinessMoney - mine;
        x.WeddingDate = r.p("WeddingDate"); x.TotalMoney = total; x.BusinessMoney = mine; x.PlatformMoney = total - mine; x.State = 0;
        return Answer.ok("修改成功");
    }

    /** NumberEnquiry(Id, FacId, UserId): puts the refund's couple into the merchant's held leads; 203 without a signed contract. */
    private Object enquire(Req r) {
        FullRefund x = st.table(FullRefund.class).get(r.p("Id"));
        Facilitator f = fac(st, r.p("FacId"));
        if (x == null) return Answer.fail("记录不存在");
        if (f == null || st.user(r.p("UserId")) == null) return Answer.fail("请先登录");
        if (!signed(st, f.Id)) return Answer.of(Answer.EXISTS, "您还未开通客源功能，请联系平台开通");
        if (x.FacilitatorId.equals(f.Id)) return Answer.fail("这是您自己提交的客户");
        if (held(st, f.Id, null, x.Phone) != null) return Answer.fail("该客户已在我的客源中");
        MyLead l = hold(st, f.Id, r.p("UserId"), "refund", "全额返客户");
        l.Name = x.Name; l.Phone = x.Phone; l.WeddingTime = x.WeddingDate; l.TablesNumber = integer(x.TableNumber); l.MealMark = integer(x.MealMark);
        x.Enquired = true;
        return Answer.ok("已放入我的客源");
    }

    /** PTSummaryCashbackList(Month yyyy-MM, BusinessId): the merchant's full refunds of that month with the platform's and customers' sums. */
    private Object reconciliation(Req r) {
        List<FullRefund> rows = filter(st.table(FullRefund.class).values(), x -> x.FacilitatorId.equals(r.p("BusinessId"))
                && r.has("Month") && x.CreateTime.startsWith(r.p("Month")));
        double pt = 0, kh = 0;
        List<Map<String, Object>> data = new ArrayList<>();
        for (FullRefund x : rows) {
            pt += x.PlatformMoney; kh += x.TotalMoney;
            data.add(m("Name", x.Name, "Phone", x.Phone, "WeddingDate", x.WeddingDate, "Money", plain(x.TotalMoney)));
        }
        return Answer.ok("数据返回成功").with("Id", r.p("BusinessId")).with("iTotalCount", String.valueOf(rows.size()))
                .with("Month", r.p("Month")).with("PTMoney", money(pt)).with("KHMoney", money(kh))
                .with("Proportion", String.valueOf(proportion())).with("Data", data);
    }

    private Object applyPartner(Req r) {
        Facilitator f = fac(st, r.p("FacilitatorId"));
        if (f == null) return Answer.fail("商家不存在");
        Partner p = st.table(Partner.class).get(f.Id);
        if (p != null) return Answer.of(Answer.EXISTS, p.Status == 1 ? "您已是合伙人" : "您的申请已提交，请等待平台审核");
        p = new Partner();
        p.FacilitatorId = f.Id; p.CreateTime = Store.now();
        st.table(Partner.class).put(f.Id, p);
        return Answer.ok("申请已提交");
    }

    private boolean partner(String facId) {
        Partner p = st.table(Partner.class).get(facId);
        return p != null && p.Status == 1;
    }

    /** Adds a cashback "待审核" (FromType 2) at each merchant of "id;id;…" not yet holding the referral; a failure answer or null. */
    private Answer allocate(Referral f, String targets, Facilitator from) {
        List<Facilitator> to = new ArrayList<>();
        for (String id : targets.split(";")) {
            Facilitator t = st.facilitator(id.trim());
            if (t == null) return Answer.fail("商家不存在");
            if (t.Id.equals(from.Id)) return Answer.fail("不能分配给自己");
            if (filter(targets(f), c -> c.FacilitatorId.equals(t.Id)).isEmpty() && !to.contains(t)) to.add(t);
        }
        if (to.isEmpty()) return Answer.of(Answer.EXISTS, "所选商家已分配过");
        for (Facilitator t : to) {
            Cashback c = new Cashback();
            c.Id = st.nextId(); c.FacilitatorId = t.Id; c.ReferralId = f.Id; c.Name = f.Name; c.Phone = f.Phone;
            c.WeddingTime = f.MarriagePeriod; c.TablesNumber = f.TableNumber; c.MealMark = f.MealMark;
            c.OperatorPhone = phoneOf(st, f.RecommendId); c.CreateTime = Store.now(); c.FromType = 2; c.State = 1;
            st.table(Cashback.class).put(c.Id, c);
        }
        return null;
    }

    /**
     * AddPartnerInvitation(Name, Phone, MarriagePeriod, MealMark, TableNumber, AreaId, RecommendId, PredefinedType,
     * CreateTime, FacilitatorId = "id;id"): 204 when the recommender's merchant is not a partner.
     */
    private Object refer(Req r) {
        User u = st.user(r.p("RecommendId"));
        Facilitator from = fac(st, r.p("RecommendId"));
        if (u == null || from == null) return Answer.fail("请先登录");
        if (!partner(from.Id)) return Answer.of(Answer.LOW_BALANCE, "请先成为合伙人");
        if (!r.has("Name") || !AccountEndpoints.isPhone(r.p("Phone"))) return Answer.fail("请输入姓名和正确的手机号");
        if (!isDate(r.p("MarriagePeriod"))) return Answer.fail("请选择婚期");
        if (st.region(r.p("AreaId")) == null) return Answer.fail("请选择地区");
        if (!r.has("FacilitatorId")) return Answer.fail("请分配商家");
        for (Referral x : st.table(Referral.class).values())
            if (x.Phone.equals(r.p("Phone")) && x.RecommendFacId.equals(from.Id)) return Answer.of(Answer.EXISTS, "该客户已分配过，请在分配记录中继续分配");
        Referral f = new Referral();
        f.Id = st.nextId(); f.RecommendId = u.Id; f.RecommendFacId = from.Id; f.Name = r.p("Name"); f.Phone = r.p("Phone");
        f.MarriagePeriod = r.p("MarriagePeriod"); f.MealMark = r.p("MealMark"); f.TableNumber = r.p("TableNumber");
        f.AreaId = r.p("AreaId"); f.PredefinedType = r.p("PredefinedType"); f.CreateTime = Store.now();
        f.First = filter(st.table(Referral.class).values(), x -> x.Phone.equals(f.Phone)).isEmpty();
        Answer failed = allocate(f, r.p("FacilitatorId"), from);
        if (failed != null) return failed;
        st.table(Referral.class).put(f.Id, f);
        return Answer.ok("分配成功");
    }

    /** FPCustomerList(Id = referral, FacilitatorId = "id;id"): allocates the couple to more merchants. */
    private Object referMore(Req r) {
        Referral f = st.table(Referral.class).get(r.p("Id"));
        if (f == null) return Answer.fail("记录不存在");
        if (!partner(f.RecommendFacId)) return Answer.of(Answer.LOW_BALANCE, "请先成为合伙人");
        if (!f.First) return Answer.fail("该客户已被他人推荐");
        if (!r.has("FacilitatorId")) return Answer.fail("请分配商家");
        Answer failed = allocate(f, r.p("FacilitatorId"), st.facilitator(f.RecommendFacId));
        return failed != null ? failed : Answer.ok("分配成功");
    }

    private List<Cashback> targets(Referral f) {
        return filter(st.table(Cashback.class).values(), c -> f.Id.equals(c.ReferralId));
    }

    private int identityIndex(String facId) {
        Facilitator f = st.facilitator(facId);
        return f == null ? -1 : java.util.Arrays.asList(IDENTITIES).indexOf(st.occupationName(f.Identity));
    }

    /** A referral as AllocationRecordBean: AreaId is the region's name (shown), Area its id (sent on). */
    private Map<String, Object> referral(Referral f) {
        List<List<Map<String, Object>>> groups = new ArrayList<>();
        for (int i = 0; i < 3; i++) groups.add(new ArrayList<>());
        for (Cashback c : targets(f)) {
            int i = identityIndex(c.FacilitatorId);
            Facilitator t = st.facilitator(c.FacilitatorId);
            if (i >= 0) groups.get(i).add(m("FacilitatorId", t.Id, "FacilitatorName", nz(t.Name), "Proportion", String.valueOf(t.ToUserProp),
                    "Status", c.State == 2 ? "1" : c.State == 3 ? "2" : "0"));
        }
        return m("Id", f.Id, "Name", f.Name, "Phone", f.Phone, "Weddtime", f.MarriagePeriod, "TableNumber", f.TableNumber,
                "MealMark", f.MealMark, "AreaId", regionName(st, f.AreaId), "Area", f.AreaId, "SFFP", f.First ? 1 : 0,
                "JDData", groups.get(0), "HQData", groups.get(1), "HSData", groups.get(2));
    }

    /** GetFPCustomerList(RecommendId, Phone, PageIndex, PageCount): the user's referrals, newest first, Phone a part of the number. */
    private Object referrals(Req r) {
        List<Referral> all = filter(st.table(Referral.class).values(), f -> f.RecommendId.equals(r.p("RecommendId")) && f.Phone.contains(r.p("Phone")));
        all.sort(Comparator.comparing((Referral f) -> f.CreateTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Referral f : all) rows.add(referral(f));
        return Answer.ok("数据返回成功").with("iTotalCount", rows.size()).with("Data", page(rows, r.pInt("PageIndex", 1), r.pInt("PageCount", 20)));
    }

    /**
     * GetCommissionMerchant(AreaID, CommissionType 1 pays commission / 2 ordinary, Name, PageIndex, PageCount): the
     * approved merchants in the city of AreaID, hotels in Data, planners in HQData, bridal shops in HSData.
     */
    private Object commissionMerchants(Req r) {
        String city = cityScope(st, r.p("AreaID"));
        boolean paying = r.p("CommissionType").equals("1");
        List<List<Map<String, Object>>> groups = new ArrayList<>();
        for (int i = 0; i < 3; i++) groups.add(new ArrayList<>());
        for (Facilitator f : st.table(Facilitator.class).values()) {
            int i = identityIndex(f.Id);
            if (i < 0 || f.Status != 1 || (f.ToUserProp > 0) != paying || !nz(f.Name).contains(r.p("Name"))
                    || (r.has("AreaID") && !within(st, f.AreaId, city))) continue;
            groups.get(i).add(m("Id", f.Id, "Name", f.Name, "Logo", Store.fileUrl(f.HeadImg), "Phone", nz(f.Phone),
                    "Proportion", String.valueOf(f.ToUserProp)));
        }
        int pi = r.pInt("PageIndex", 1), ps = r.pInt("PageCount", 20);
        return Answer.ok("数据返回成功").with("TotalCount", groups.get(0).size() + groups.get(1).size() + groups.get(2).size())
                .with("Data", page(groups.get(0), pi, ps)).with("HQData", page(groups.get(1), pi, ps)).with("HSData", page(groups.get(2), pi, ps));
    }

    /** GetHoteldetails(FacilitatorId): the partner hotel's halls with table counts, commission and meal prices. */
    private Object hotelDetails(Req r) {
        Facilitator f = st.facilitator(r.p("FacilitatorId"));
        if (f == null) return Answer.fail("商家不存在");
        List<Map<String, Object>> data = new ArrayList<>();
        for (PartnerHall h : st.table(PartnerHall.class).values())
            if (h.FacilitatorId.equals(f.Id)) data.add(m("BanquetHallName", h.BanquetHallName, "BanquetID", h.BanquetID,
                    "MinTableNumber", String.valueOf(h.MinTableNumber), "MaxTableCount", String.valueOf(h.MaxTableCount),
                    "Proportion", String.valueOf(f.ToUserProp), "Data", h.Meals));
        return data.isEmpty() ? Answer.fail("该商家暂无宴会厅信息") : Answer.ok("数据返回成功").with("Data", data);
    }

    /** Referral progress at one merchant: 1 客源审核中, 2 驳回, 3 金额审核中, 4 返现成功, 5 返现失败. */
    private static int progress(Cashback c) {
        if (c.State == 3 || c.State == 4) return 2;
        if (c.State != 2) return 1;
        if (c.MoneyState == 2 || c.MoneyState == 4) return 4;
        return c.MoneyState == 9 || c.MoneyState == 10 || c.MoneyState == 11 ? 5 : 3;
    }

    /** GetCropDisMonthList(Id = merchant): its users' referrals by month (newest first) with the progress per hotel / planner / bridal shop. */
    private Object monthList(Req r) {
        Map<String, List<Map<String, Object>>> months = new LinkedHashMap<>();
        List<Referral> all = filter(st.table(Referral.class).values(), f -> f.RecommendFacId.equals(r.p("Id")));
        all.sort(Comparator.comparing((Referral f) -> f.CreateTime).reversed());
        for (Referral f : all) {
            int[] state = new int[3];
            for (Cashback c : targets(f)) {
                int i = identityIndex(c.FacilitatorId);
                if (i >= 0) state[i] = Math.max(state[i], progress(c));
            }
            months.computeIfAbsent(f.CreateTime.substring(0, 7), k -> new ArrayList<>()).add(m("Id", f.Id, "Name", f.Name,
                    "Phone", f.Phone, "Date", f.MarriagePeriod, "State_0", state[0], "State_1", state[1], "State_2", state[2]));
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : months.entrySet()) result.add(m("Date", e.getKey(), "Data", e.getValue()));
        return Answer.ok("数据返回成功").with("Total", all.size()).with("Result", result);
    }

    /** GetDisCashBackInfo(Id = referral): each merchant's step (0 submitted, 2 source confirmed, 3 amount in review, 4 done) and commission. */
    private Object progress(Req r) {
        Referral f = st.table(Referral.class).get(r.p("Id"));
        if (f == null) return Answer.fail("记录不存在");
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Cashback c : targets(f)) {
            Facilitator t = st.facilitator(c.FacilitatorId);
            int p = progress(c), step = c.State != 2 ? 0 : c.MoneyState == 0 ? 2 : p == 4 ? 4 : 3;
            steps.add(m("Type", identityIndex(t.Id), "Name", nz(t.Name), "Prop", String.valueOf(t.ToUserProp),
                    "PropMoney", p == 4 ? money(num(c.Money) * t.ToUserProp / 100) : "0.00", "State", step));
        }
        return Answer.ok("数据返回成功").with("Total", steps.size()).with("Result", m("Name", f.Name, "Phone", f.Phone,
                "WedDate", f.MarriagePeriod, "TablesNumber", f.TableNumber, "MealMark", f.MealMark, "Progress", steps));
    }

    /** FacilitatorGetCashbackList (客源确认, not yet confirmed) / FacilitatorGetAmountList (金额确认, confirmed) of a merchant. */
    private Object cashbacks(Req r, boolean amounts) {
        List<Cashback> all = filter(st.table(Cashback.class).values(), c -> c.FacilitatorId.equals(r.p("FacilitatorId")) && (c.State == 2) == amounts);
        all.sort(Comparator.comparing((Cashback c) -> c.CreateTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Cashback c : all)
            rows.add(amounts ? m("CashbackId", c.Id, "Name", c.Name, "Phone", c.Phone, "Money", c.Money, "WeddingTime", c.WeddingTime,
                    "MoneyState", c.MoneyState, "MoneyFromType", 2, "CreateTime", c.CreateTime,
                    "MoneyVoucher", String.join(",", Store.fileUrls(c.MoneyVoucher)), "MoneyPhone", c.MoneyPhone, "MoneyExPhone", "")
                    : m("CashbackId", c.Id, "Name", c.Name, "Phone", c.Phone, "Money", integer(c.Money), "WeddingTime", c.WeddingTime,
                    "State", c.State, "FromType", c.FromType, "CreateTime", c.CreateTime, "CustomerPhone", c.OperatorPhone, "CustomerExPhone", ""));
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    private Cashback mine(Req r, String userKey) {
        Cashback c = st.table(Cashback.class).get(r.p("CashbackId"));
        Facilitator f = fac(st, r.p(userKey));
        return c != null && f != null && c.FacilitatorId.equals(f.Id) ? c : null;
    }

    /** ExamineFaciTS(Type, Id = user, CashbackId, State 1 confirm / 2 reject, ReasonRejection): only a cashback "待审核". */
    private Object examineSource(Req r) {
        Cashback c = mine(r, "Id");
        if (c == null) return Answer.fail("记录不存在");
        if (c.State != 1) return Answer.fail("该记录已处理");
        if (!r.p("State").equals("1") && !r.p("State").equals("2")) return Answer.fail("状态错误");
        c.State = r.p("State").equals("1") ? 2 : 3;
        c.Reason = r.p("ReasonRejection");
        return Answer.ok("操作成功");
    }

    /** CustomerInitiation(CashbackId, Type, Id = user): a cashback "待发起" goes to the couple ("待用户审核"). */
    private Object initiate(Req r) {
        Cashback c = mine(r, "Id");
        if (c == null) return Answer.fail("记录不存在");
        if (c.State != 7) return Answer.fail("该记录已发起");
        c.State = 5;
        return Answer.ok("发起成功");
    }

    /** AddCashback(Type, Id = user, CashbackId, FileIds, Money): the merchant submits the amount (and voucher) for the couple to review. */
    private Object submitMoney(Req r) {
        Cashback c = mine(r, "Id");
        double money = num(r.p("Money"));
        if (c == null || c.State != 2) return Answer.fail("记录不存在");
        if (c.MoneyState != 0 && c.MoneyState != 3 && c.MoneyState != 8 && c.MoneyState != 9) return Answer.fail("当前状态不能提交金额");
        if (Double.isNaN(money) || money <= 0) return Answer.fail("请输入金额");
        c.Money = plain(money); c.MoneyVoucher = ids(r.p("FileIds")); c.MoneyPhone = phoneOf(st, r.p("Id")); c.MoneyState = 7;
        return Answer.ok("提交成功");
    }

    /** ExamineCashback(CashbackId, Id = user, Type, State 1 confirm / 2 reject, Reason): the merchant answers an amount the couple submitted. */
    private Object examineMoney(Req r) {
        Cashback c = mine(r, "Id");
        if (c == null || c.State != 2) return Answer.fail("记录不存在");
        if (c.MoneyState != 1) return Answer.fail("当前状态不能确认");
        if (!r.p("State").equals("1") && !r.p("State").equals("2")) return Answer.fail("状态错误");
        c.MoneyState = r.p("State").equals("1") ? 2 : 6;
        c.Reason = r.p("Reason");
        return Answer.ok("操作成功");
    }
}
