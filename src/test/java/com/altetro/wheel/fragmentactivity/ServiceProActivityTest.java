/*
 * Opens seller 113's detail screen with a fixed device location, so the distance shown is
 * predictable. It checks the name, address, fees, phones and hours, the photo pager with its page
 * counter and the image requests it sends, and the collapsed introduction that expands on tap. It
 * then checks the service grid and its full list, the dial intent and the route map built from the
 * seller's coordinates.
 */
package com.altetro.wheel.fragmentactivity;

import static com.altetro.wheel.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altetro.wheel.ServerTest;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.server.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceProActivityTest extends ServerTest {

    @Test
    public void sellerDetailsShowPhotosFactsServicesPhoneAndRoute() throws Exception {
        // The device coordinates are set before launch, so the distance to the seller comes out as
        // 1.62 KM.
        Constant.LAT = "36.0620";
        Constant.LNG = "120.3880";
        ServiceProActivity seller = launch(new Intent(RuntimeEnvironment.getApplication(), ServiceProActivity.class)
                .putExtra("SELLER_ID", "113"));
        waitFor(() -> "八大关汽车综合服务中心".equals(text(seller, R.id.tv_sellerdetail_sellerName)));
        assertEquals("八大关汽车综合服务中心", seller.getSupportActionBar().getTitle());
        assertEquals("市南区山海关路9号", text(seller, R.id.tv_sellerdetail_sellerAdd));
        assertEquals("110", text(seller, R.id.tv_sellerdetail_hourfee));
        assertEquals("35", text(seller, R.id.tv_sellerdetail_cleanfee));
        assertEquals("1.62 KM", text(seller, R.id.tv_sellerdetail_distance));
        // Both phone numbers are shown joined by a comma, but the dial button uses only the first.
        assertEquals("0532-80000113,1380000130", text(seller, R.id.tv_sellerdetail_servicePhone));
        assertEquals("07:30-20:00", text(seller, R.id.tv_sellerdetail_serviceTime));
        assertEquals(View.VISIBLE, seller.findViewById(R.id.tv_sellerdetail_usableTicket).getVisibility());

        ViewPager pager = (ViewPager) seller.findViewById(R.id.pager_serviceDeatils_page);
        assertEquals(3, pager.getAdapter().getCount());
        // The page counter is 1-based and split across two views, so item 0 shows "1" and "/3",
        // and item 2 shows "3".
        assertEquals("1", text(seller, R.id.tv_sellerdetail_pageIndexL));
        assertEquals("/3", text(seller, R.id.tv_sellerdetail_pageIndexM));
        pager.setCurrentItem(2);
        assertEquals("3", text(seller, R.id.tv_sellerdetail_pageIndexL));
        List<String> pictures = new ArrayList<String>();
        waitFor(() -> {
            // The list is rebuilt on each poll, so requests seen in an earlier poll are not
            // counted twice.
            pictures.clear();
            for (Request r : server.requests()) {
                if (r.endpoint.equals("GetImage")) {
                    pictures.add(r.param("strPath"));
                }
            }
            return pictures.size() == 3;
        });
        // Sorting makes the check independent of the order in which the pager loads its pages.
        pictures.sort(null);
        assertEquals(Arrays.asList("seller_113_1.png", "seller_113_2.png", "seller_113_3.png"), pictures);

        TextView intro = (TextView) seller.findViewById(R.id.tv_sellerdetail_shopInfo);
        assertTrue(intro.getText().toString().startsWith("八大关汽车综合服务中心成立于2008年"));
        // The introduction starts clamped to 3 lines, and a tap lifts the limit to
        // Integer.MAX_VALUE.
        assertEquals(3, intro.getMaxLines());
        intro.performClick();
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());

        GridView grid = (GridView) seller.findViewById(R.id.gv_sellerdetail_gridview);
        // The detail grid shows 6 services, while the full list opened by 查看更多 shows all 7, ending
        // with 车险代办.
        assertEquals(6, grid.getAdapter().getCount());
        seller.findViewById(R.id.tv_sellerdetail_scanMore).performClick();
        ServiceItemActivity all = launch(waitForStarted());
        GridView allGrid = (GridView) all.findViewById(R.id.gv_serviceitem_gridview);
        assertEquals(7, allGrid.getAdapter().getCount());
        assertEquals("车险代办", text(allGrid.getAdapter().getView(6, null, allGrid), R.id.img_serviceitem_gvText));

        seller.findViewById(R.id.img_sellerdetail_callSellerPhone).performClick();
        Intent dial = waitForStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0532-80000113", dial.getDataString());

        seller.findViewById(R.id.rl_sellerdetail_sellerinfo).performClick();
        Intent route = waitForStarted();
        // The route intent carries the seller's own coordinates as strings. The map then labels
        // both ends with four decimals and repeats the distance without a space.
        assertEquals("120.3712", route.getStringExtra("LNG"));
        assertEquals("36.0568", route.getStringExtra("LAT"));
        RouteMapActivity map = launch(route);
        assertEquals("终点：八大关汽车综合服务中心（纬度 36.0568，经度 120.3712）", text(map, R.id.tv_routemap_end));
        assertEquals("起点：我的位置（纬度 36.0620，经度 120.3880）", text(map, R.id.tv_routemap_start));
        assertEquals("距离：1.62KM", text(map, R.id.tv_routemap_distance));
    }
}
