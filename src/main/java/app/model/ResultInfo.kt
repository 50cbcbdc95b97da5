package app.model

import app.amazon.AmazonModel

/**
 * What the product page shows: [type] 0 while the lookup runs, 1 the code alone ([text] with its kind's [label]),
 * 2 the code with the product the lookup found.
 */
class ResultInfo(val type: Int, val text: String = "", val label: String = "", val model: AmazonModel? = null)
