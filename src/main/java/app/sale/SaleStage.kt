package app.sale

/**
 * Data class đại diện cho thông tin cấu hình của một sự kiện giảm giá cụ thể cần hiển thị.
 *
 * @property name Tên của sự kiện khuyến mãi (ví dụ: "Black Friday").
 * @property stages Danh sách các phạm vi thời gian mà trong đó ưu đãi này hiệu lực.
 * @property backgroundResId Resource ID cho hình nền chính của màn hình khuyến mãi.
 * @property offImageResId Resource ID cho hình ảnh đồ họa thể hiện phần trăm giảm giá.
 * @property buttonBuyBackgroundResId Resource ID cho hình ảnh nút mua hàng.
 * @property closeButtonResId Resource ID cho hình ảnh nút đóng của màn hình khuyến mãi.
 * @property timerDigitBackgroundResId Resource ID cho hình nền của đồ họa hiển thị từng chữ số trong đồng hồ đếm ngược.
 * @property mainTextColor Màu chính sử dụng cho văn bản trên màn hình.
 * @property secondaryTextColor Màu phụ sử dụng cho văn bản.
 * @property backgroundRatio Tỷ lệ kích thước (rộng, cao) cho hình nền chính.
 * @property closeButtonVerticalBias Giá trị bias dọc của nút đóng, trong khoảng từ 0.0 (trên cùng) đến 1.0 (dưới cùng).
 * @property giftBoxResId Resource ID cho hình ảnh hộp quà tặng.
 */
data class SaleStage(
    val name: String,
    val stages: List<Pair<Long, Long>>,
    val backgroundResId: Int,
    val offImageResId: Int,
    val buttonBuyBackgroundResId: Int,
    val closeButtonResId: Int,
    val timerDigitBackgroundResId: Int,
    val mainTextColor: Int,
    val secondaryTextColor: Int,
    val backgroundRatio: Pair<Int, Int>,
    val closeButtonVerticalBias: Float,
    val giftBoxResId: Int
)
