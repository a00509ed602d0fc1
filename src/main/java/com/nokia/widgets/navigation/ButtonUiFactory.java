package com.nokia.widgets.navigation;

/**
 * The UI of {@link NavigationButton}, the same as {@link NavigationButtonUi}
 * (NavigationButton is the twin of NavigationButton2).
 */
class ButtonUiFactory extends NavigationButtonUi {
}
