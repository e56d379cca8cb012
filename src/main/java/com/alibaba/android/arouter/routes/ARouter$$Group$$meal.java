/*
 * Registers the fifteen activity routes of the "meal" group into the map ARouter passes in. Each
 * entry is keyed by its mixed-case path and carries the target activity class, a lowercased copy
 * of the path, the group name and the map of autowired extras.
 */
package com.alibaba.android.arouter.routes;

import com.meltavan.isme.activity.mymeal.BatchDownloadInvoiceActivity;
import com.meltavan.isme.activity.mymeal.CompanyWalletActivity;
import com.meltavan.isme.activity.mymeal.CompanyWalletApproveActivity;
import com.meltavan.isme.activity.mymeal.CompanyWalletDetailActivity;
import com.meltavan.isme.activity.mymeal.CopyOrderActivity;
import com.meltavan.isme.activity.mymeal.MealUseRecordActivity;
import com.meltavan.isme.activity.mymeal.MergeOpenActivity;
import com.meltavan.isme.activity.mymeal.MyBalanceActivity;
import com.meltavan.isme.activity.mymeal.MyInvoiceActivity;
import com.meltavan.isme.activity.mymeal.MyMealActivity;
import com.meltavan.isme.activity.mymeal.MyOrderActivity;
import com.meltavan.isme.activity.mymeal.OpenInvoiceActivity;
import com.meltavan.isme.activity.mymeal.OrderDetailActivity;
import com.meltavan.isme.activity.mymeal.SelectMealActivity;
import com.meltavan.isme.activity.mymeal.WaitForPayActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for the "meal" group, in the form of ARouter$$Group$$itsme. Parameter maps give the
 * extra names the activities' $$ARouter$$Autowired companions read.
 */
public class ARouter$$Group$$meal implements IRouteGroup {
  /**
   * ARouter calls this when a path of the "meal" group is first needed. Lookups then go by the key
   * string, so callers pass the exact mixed-case path, not the lowercased third argument.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the activity takes no autowired extras. The trailing -1 and
    // Integer.MIN_VALUE fill RouteMeta.build's priority and extra arguments with the same values
    // for every route.
    atlas.put("/meal/BatchDownloadInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, BatchDownloadInvoiceActivity.class, "/meal/batchdownloadinvoiceactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/CompanyWalletActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyWalletActivity.class, "/meal/companywalletactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/CompanyWalletApproveActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyWalletApproveActivity.class, "/meal/companywalletapproveactivity", "meal", null, -1, Integer.MIN_VALUE));
    // There is one extra, "entity", and its type code 9 is the same one that "signPackageEntity"
    // and "dataList" use below. Each map is an anonymous HashMap subclass filled in its
    // initializer block, and it is built anew on every loadInto call.
    atlas.put("/meal/CompanyWalletDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyWalletDetailActivity.class, "/meal/companywalletdetailactivity", "meal", new HashMap<String, Integer>() {{put("entity", 9); }}, -1, Integer.MIN_VALUE));
    // There are two extras with different type codes; "entrance" shares code 8 with the
    // "orderCode" extras of the last two routes.
    atlas.put("/meal/CopyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, CopyOrderActivity.class, "/meal/copyorderactivity", "meal", new HashMap<String, Integer>() {{put("signPackageEntity", 9); put("entrance", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MealUseRecordActivity", RouteMeta.build(RouteType.ACTIVITY, MealUseRecordActivity.class, "/meal/mealuserecordactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MergeOpenActivity", RouteMeta.build(RouteType.ACTIVITY, MergeOpenActivity.class, "/meal/mergeopenactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MyBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, MyBalanceActivity.class, "/meal/mybalanceactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MyInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, MyInvoiceActivity.class, "/meal/myinvoiceactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MyMealActivity", RouteMeta.build(RouteType.ACTIVITY, MyMealActivity.class, "/meal/mymealactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/MyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/meal/myorderactivity", "meal", null, -1, Integer.MIN_VALUE));
    // OpenInvoiceActivity takes its list under "dataList", so a caller must put it under exactly
    // that name.
    atlas.put("/meal/OpenInvoiceActivity", RouteMeta.build(RouteType.ACTIVITY, OpenInvoiceActivity.class, "/meal/openinvoiceactivity", "meal", new HashMap<String, Integer>() {{put("dataList", 9); }}, -1, Integer.MIN_VALUE));
    // OrderDetailActivity and WaitForPayActivity both take "orderCode", so the same extra name
    // works for either route.
    atlas.put("/meal/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/meal/orderdetailactivity", "meal", new HashMap<String, Integer>() {{put("orderCode", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/meal/SelectMealActivity", RouteMeta.build(RouteType.ACTIVITY, SelectMealActivity.class, "/meal/selectmealactivity", "meal", null, -1, Integer.MIN_VALUE));
    atlas.put("/meal/WaitForPayActivity", RouteMeta.build(RouteType.ACTIVITY, WaitForPayActivity.class, "/meal/waitforpayactivity", "meal", new HashMap<String, Integer>() {{put("orderCode", 8); }}, -1, Integer.MIN_VALUE));
  }
}
