package u3

/** What the upgrade dialog says: its title and section, and per language a translated title and description. */
class UpgradeDialogConfig(
    val targetVersion: String,
    val title: String,
    val section: UpgradeSection,
    val textSource: UpgradeTextSource
)

/**
 * Labels are shown in list order, one bullet line each, under the description.
 */
class UpgradeSection(val description: String, val labels: List<UpgradeLabel>)

/** One of the points the dialog lists under its description. */
class UpgradeLabel(val id: Int, val text: String)

/**
 * A language with no entry, or an entry too short, falls back to the config's title and section
 * description.
 */
class UpgradeTextSource(val texts: UpgradeTexts)

/** Language code to [title, description]. */
class UpgradeTexts(val byLanguage: Map<String, List<String>>)
