package io.dordabex.android.common.holder;

import static io.dordabex.android.TestSupport.api;
import static io.dordabex.android.ui.view.views.ProductScreen.open;
import static io.dordabex.android.ui.view.views.ProductScreen.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.common.utils.chart.ChartInfoView;
import io.dordabex.android.common.utils.chart.PriceLineChart;
import io.dordabex.android.network.models.request.PushCurrencyUpdate;
import io.dordabex.android.ui.view.views.ProductFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price page of the product screen: the price history chart and the panel comparing two of its points. */
@RunWith(RobolectricTestRunner.class)
public class PriceViewHolderTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend("charts@example.com", "secret123");

    /** The texts the view draws, in drawing order, with the number formatter's hair spaces as plain ones. */
    static List<String> drawn(View view) {
        // Needs the view laid out. Robolectric's canvas shadow records each drawText call, and
        // those are read back below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text.replace('\u200A', ' '));
        }
        return texts;
    }

    static PriceLineChart chart(ProductFragment product) {
        PriceViewHolder price = page(product, 0);
        return price.itemView.findViewById(R.id.price_line_chart);
    }

    static ChartInfoView info(ProductFragment product) {
        return page(product, 0).itemView.findViewById(R.id.chart_info);
    }

    @Test
    public void theChartShowsThePriceHistoryAndATouchedPointIsComparedWithTheLast() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005001.html");
        PriceLineChart chart = chart(product);
        assertEquals(List.of(29.99f, 29.99f, 27.50f, 28.90f, 26.40f, 24.99f), chart.prices);
        assertEquals(List.of("MAX 29.99 $", "MIN 24.99 $"), drawn(chart));
        // The point before the last change (to 24.99 on 20 May) is chosen at first.
        assertEquals(4, chart.chosenPosition);
        // 26.40 − 24.99 = 1.41, and 1.41 / 26.40 is 5.3 %, shown as -5%.
        assertEquals(List.of("26.40 $", "16 May", "-1.41 $", "-5%", "24.99 $", "20 May"), drawn(info(product)));

        // A touch at the left end chooses the first point.
        long now = SystemClock.uptimeMillis();
        // An x of 1 pixel is at the chart's left edge; down and up at the same time make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, chart.getHeight() / 2f, 0));
        assertEquals(0, chart.chosenPosition);
        // 29.99 − 24.99 = 5.00, and 5.00 / 29.99 is 16.7 %, shown as -17%.
        assertEquals(List.of("29.99 $", "01 May", "-5.00 $", "-17%", "24.99 $", "20 May"), drawn(info(product)));
    }

    @Test
    public void theRangeRunsFromTheLowestToTheHighestPriceInTheChosenCurrency() {
        ProductFragment product = open("https://ali-bazaar.example/item/1005002.html");
        PriceLineChart chart = chart(product);
        // 4.20, then 4.60 from 9 May on: the point of that change is chosen, and compared with the last it has not moved.
        assertEquals(List.of("MAX 4.60 $", "MIN 4.20 $"), drawn(chart));
        assertEquals(1, chart.chosenPosition);
        // A zero difference is shown without decimals.
        assertEquals(List.of("4.60 $", "09 May", "0 $", "0%", "4.60 $", "16 May"), drawn(info(product)));

        api().updateCurrency(new PushCurrencyUpdate("RUB")).blockingFirst();
        product = open("https://ali-bazaar.example/item/1005003.html");
        chart = chart(product);
        // 18.00, 16.50 and 15.75 USD at 90: from a thousand on, whole roubles.
        assertEquals(List.of("MAX 1 620 ₽", "MIN 1 418 ₽"), drawn(chart));
        // The last change is on the last point, which is never chosen: the one before it is.
        assertEquals(1, chart.chosenPosition);
        // 16.50 × 90 = 1485. The difference is (15.75 − 16.50) × 90 = -67.50, which is below a
        // thousand and so keeps its decimals.
        assertEquals(List.of("1 485 ₽", "10 May", "-67.50 ₽", "-4%", "1 418 ₽", "17 May"), drawn(info(product)));
    }
}
