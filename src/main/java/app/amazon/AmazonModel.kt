package app.amazon

data class AmazonModel(
    val imageUrl: String,
    val title: String,
    val lowestPrice: Double,
    val highestPrice: Double,
    val searchUrl: String,
    val detailPageUrl: String
) {
    override fun toString(): String {
        return "AmazonModel(\n imageUrl='$imageUrl', \n title='$title', \n lowestPrice=$lowestPrice,\n highestPrice=$highestPrice, \n searchUrl='$searchUrl',\n detailPageUrl='$detailPageUrl')"
    }
}
