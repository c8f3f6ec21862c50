package app.sale

import android.content.Context
import android.graphics.Color
import premium.PremiumPrefs
import com.lanbenix.billing.ResourceIds
import com.lanbenix.billing.ext.endOfDayMillis
import com.lanbenix.billing.ext.startOfDayMillis

/*
 * Biến private cấp module
*/
private const val LIMITED_OFFER_DURATION = 259_200_000L // 3 days

/**
 * Danh sách tĩnh trung tâm chứa tất cả các chương trình khuyến mãi được định nghĩa.
 * Mỗi [SaleStage] bao gồm các chi tiết như tên, phạm vi thời gian, và tài nguyên hình ảnh.
 */
private val offers = listOf(
    SaleStage(
        name = "Black Friday",
        stages = listOf(
            // Đợt sale 1: ngày 18/11 - 25/11
            (startOfDayMillis(2024, 11, 18) to endOfDayMillis(2024, 11, 25)),
            // Đợt sale 2: ngày 25/11 - 3/12
            (startOfDayMillis(2024, 11, 25) to endOfDayMillis(2024, 12, 3))
        ),
        backgroundResId = ResourceIds.DrawableIds.blackFridayBackground,
        offImageResId = ResourceIds.DrawableIds.blackFridayOffImage,
        buttonBuyBackgroundResId = ResourceIds.DrawableIds.buyButtonBackground,
        closeButtonResId = ResourceIds.DrawableIds.closeButton,
        timerDigitBackgroundResId = ResourceIds.DrawableIds.timerDigitBackground,
        mainTextColor = Color.WHITE,
        secondaryTextColor = Color.parseColor("#CDCED4"),
        backgroundRatio = 314 to 552,
        closeButtonVerticalBias = 0.14F,
        giftBoxResId = ResourceIds.BoolIds.giftBox
    ),
    SaleStage(
        name = "Christmas Sale",
        stages = listOf(
            // Đợt sale 1: ngày 8/12 - 15/12
            (startOfDayMillis(2024, 12, 8) to endOfDayMillis(2024, 12, 15)),
            // Đợt sale 2: ngày 15/12 - 25/12
            (startOfDayMillis(2024, 12, 15) to endOfDayMillis(2024, 12, 25))
        ),
        backgroundResId = ResourceIds.DrawableIds.christmasBackground,
        offImageResId = ResourceIds.DrawableIds.christmasOffImage,
        buttonBuyBackgroundResId = ResourceIds.DrawableIds.buyButtonBackground,
        closeButtonResId = ResourceIds.DrawableIds.closeButton,
        timerDigitBackgroundResId = ResourceIds.DrawableIds.timerDigitBackground,
        mainTextColor = Color.WHITE,
        secondaryTextColor = Color.parseColor("#D7D7D7"),
        backgroundRatio = 322 to 552,
        closeButtonVerticalBias = 0.22F,
        giftBoxResId = ResourceIds.BoolIds.christmasGiftBox
    ),
    SaleStage(
        name = "New Year Sale",
        stages = listOf(
            // Đợt sale 1: ngày 26/12 - 28/12
            (startOfDayMillis(2024, 12, 26) to endOfDayMillis(2024, 12, 28)),
            // Đợt sale 2: ngày 28/12 - 5/1/2025
            (startOfDayMillis(2024, 12, 28) to endOfDayMillis(2025, 1, 5))
        ),
        backgroundResId = ResourceIds.DrawableIds.newYearBackground,
        offImageResId = ResourceIds.DrawableIds.newYearOffImage,
        buttonBuyBackgroundResId = ResourceIds.DrawableIds.newYearBuyButtonBackground,
        closeButtonResId = ResourceIds.DrawableIds.newYearCloseButton,
        timerDigitBackgroundResId = ResourceIds.DrawableIds.newYearTimerDigitBackground,
        mainTextColor = Color.parseColor("#CF4031"),
        secondaryTextColor = Color.parseColor("#908989"),
        backgroundRatio = 314 to 552,
        closeButtonVerticalBias = 0.14F,
        giftBoxResId = ResourceIds.BoolIds.giftBox
    )
)

/**
 * Đối tượng trung tâm chịu trách nhiệm tìm kiếm và lấy thông tin khuyến mãi hiện đang hoạt động.
 */
object SaleOffers {
    /**
     * Tìm kiếm trong toàn bộ danh sách [offers] một chương trình khuyến mãi đang hoạt động.
     *
     * @return Một cặp ([SaleStage], [Pair<Long, Long>]) nếu một khuyến mãi (kể cả "Limited Time Offer")
     *         đang hoạt động, hoặc (null, null) nếu không có.
     */
    fun findActiveOffer(context: Context): Pair<SaleStage?, Pair<Long, Long>?> {
        // Read once so that every range, including the limited offer's, is tested against the same
        // instant.
        val now = System.currentTimeMillis()
        // Kiểm tra xem có ưu đãi hiện hành trong danh sách không
        offers.forEach { offer ->
            offer.stages.forEach { duration ->
                val start = duration.first
                val end = duration.second
                // Both ends are inclusive. The scan returns on the first hit, so list order
                // decides the result: where stages share a boundary day, the earlier offer and the
                // earlier stage win.
                if (now in start..end) return offer to duration
            }
        }

        // Nếu không có ưu đãi hiện hành trong danh sách, tạo ưu đãi đặc biệt: "Limited Time Offer"
        val limitedOffer = createLimitedOffer(context)
        // Reached only when no listed stage covers now. The limited offer is rebuilt on each call
        // from the stored start time, so changing that stored value moves the window.
        limitedOffer.stages.forEach { duration ->
            val start = duration.first
            val end = duration.second
            // If now falls before the stored start or after the three-day span, no offer matches.
            if (now in start..end) return limitedOffer to duration
        }
        // Offer and range are always both null or both set.
        return null to null
    }

    /**
     * Nếu không có ưu đãi nào trong list `offers`, tạo ưu đãi đặc biệt: "Limited Time Offer".
     * Thời gian ưu đãi bắt đầu từ mốc thời gian lấy từ [PremiumPrefs] và kéo dài 3 ngày.
     */
    private fun createLimitedOffer(context: Context): SaleStage {
        // The window is [start, start + 259,200,000 ms], which is 3 × 24 × 3,600 × 1,000. A start
        // of 1,000 ends at 259,201,000.
        val current = PremiumPrefs.startMillis(context)
        val limitedOffer = SaleStage(
            name = "Limited Time Offer",
            stages = listOf((current to current + LIMITED_OFFER_DURATION)),
            backgroundResId = ResourceIds.DrawableIds.limitedOfferBackground,
            offImageResId = ResourceIds.DrawableIds.christmasOffImage,
            buttonBuyBackgroundResId = ResourceIds.DrawableIds.buyButtonBackground,
            closeButtonResId = ResourceIds.DrawableIds.closeButton,
            timerDigitBackgroundResId = ResourceIds.DrawableIds.timerDigitBackground,
            mainTextColor = Color.WHITE,
            secondaryTextColor = Color.parseColor("#CFADFF"),
            backgroundRatio = 314 to 552,
            closeButtonVerticalBias = 0.14F,
            giftBoxResId = ResourceIds.BoolIds.giftBox
        )
        return limitedOffer
    }

    /**
     * Kiểm tra xem có ưu đãi khuyến mãi nào đang diễn ra.
     * Nếu có trả về true, false nếu ngược lại.
     */
    fun isOfferActive(context: Context): Boolean {
        val (offer, duration) = findActiveOffer(context)
        // findActiveOffer returns both values or neither, so this is true exactly when some range
        // covers the current time.
        return offer != null && duration != null
    }
}
