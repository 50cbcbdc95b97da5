package app.create.menu

sealed class CreateItem(
    type: Int,
    val iconRes: Int,
    val titleRes: Int,
    val text: String = "",
    private val isEnabled: Boolean = true

) : MenuItem(type)
