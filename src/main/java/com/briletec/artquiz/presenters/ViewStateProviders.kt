/*
 * Each class maps one presenter to a new instance of the view state built for its view. Moxy finds
 * the class by the presenter's full class name with $$ViewStateProvider appended, and calls
 * getViewState for the object that the presenter's viewState commands pass through. The providers
 * hold no state, and the order of the classes has no effect. If a presenter is renamed or moved to
 * another package, its provider must be renamed with it, or Moxy finds none.
 */
package com.briletec.artquiz.presenters

import com.briletec.artquiz.views.`AnswerView$$State`
import com.briletec.artquiz.views.`ArView$$State`
import com.briletec.artquiz.views.`ArHelpView$$State`
import com.briletec.artquiz.views.`AvatarsView$$State`
import com.briletec.artquiz.views.`AwardView$$State`
import com.briletec.artquiz.views.`BuyPuzzleView$$State`
import com.briletec.artquiz.views.`CategoriesView$$State`
import com.briletec.artquiz.views.`CategoryPreviewView$$State`
import com.briletec.artquiz.views.`DailyPictureView$$State`
import com.briletec.artquiz.views.`DailyPictureSettingsView$$State`
import com.briletec.artquiz.views.`DailyPictureTimeView$$State`
import com.briletec.artquiz.views.`DownloadView$$State`
import com.briletec.artquiz.views.`EnergyView$$State`
import com.briletec.artquiz.views.`EventView$$State`
import com.briletec.artquiz.views.`FabergeRefillView$$State`
import com.briletec.artquiz.views.`FabergesView$$State`
import com.briletec.artquiz.views.`HelpChatView$$State`
import com.briletec.artquiz.views.`HintsInfoView$$State`
import com.briletec.artquiz.views.`InfoView$$State`
import com.briletec.artquiz.views.`InviteView$$State`
import com.briletec.artquiz.views.`InviteErrorView$$State`
import com.briletec.artquiz.views.`MainView$$State`
import com.briletec.artquiz.views.`PreviewsView$$State`
import com.briletec.artquiz.views.`ProfileEditView$$State`
import com.briletec.artquiz.views.`PuzzleView$$State`
import com.briletec.artquiz.views.`PuzzleCompletedLevelView$$State`
import com.briletec.artquiz.views.`PuzzleHistoryView$$State`
import com.briletec.artquiz.views.`PuzzleHistoryListView$$State`
import com.briletec.artquiz.views.`PuzzleLevelDetailsView$$State`
import com.briletec.artquiz.views.`QuestionPreviewView$$State`
import com.briletec.artquiz.views.`RatingsView$$State`
import com.briletec.artquiz.views.`RatingsPagerView$$State`
import com.briletec.artquiz.views.`RewardsView$$State`
import com.briletec.artquiz.views.`SplashView$$State`
import com.briletec.artquiz.views.`UpdateView$$State`
import com.briletec.artquiz.views.`WallpapersView$$State`
import com.briletec.artquiz.views.`WallpapersListView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/*
 * The view state providers Moxy looks up by name for these presenters (the presenters with one of
 * their own file are not listed here).
 */

class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * getViewState builds a fresh state on each call. Its declared type is only MvpViewState, so
     * nothing here checks at compile time that MainView$$State fits the view MainPresenter is
     * declared with. Keeping that match is a rule this file follows by hand for every provider
     * below.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MainView$$State`()
}

/**
 * Here, as in most entries, the state class is named after the view interface rather than the
 * presenter. That is why a provider's name and its state can differ in more than the suffix.
 */
class `CategoryPreviewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CategoryPreviewView$$State`()
}

class `DownloadPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DownloadView$$State`()
}

class `EventPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EventView$$State`()
}

class `FabergesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FabergesView$$State`()
}

class `HelpChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `HelpChatView$$State`()
}

class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ProfileEditView$$State`()
}

class `PuzzleHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PuzzleHistoryView$$State`()
}

/**
 * PuzzlePresenter's commands to PuzzleActivity, such as init, restoreSaved, removePlaced and
 * exitWithVictory, reach the screen through this state.
 */
class `PuzzlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PuzzleView$$State`()
}

/**
 * SplashPresenter's showMessage and startApp calls pass through this state on their way to the
 * splash screen.
 */
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}

class `CategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CategoriesView$$State`()
}

class `AnswerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AnswerView$$State`()
}

/**
 * Each of the three daily-picture presenters gets its own view state type, so commands meant for
 * one never reach the view of another.
 */
class `DailyPicturePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DailyPictureView$$State`()
}

class `DailyPictureTimePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DailyPictureTimeView$$State`()
}

class `DailyPictureSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DailyPictureSettingsView$$State`()
}

class `ArPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ArView$$State`()
}

class `ArHelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ArHelpView$$State`()
}

class `InvitePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `InviteView$$State`()
}

class `InviteErrorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `InviteErrorView$$State`()
}

class `QuestionPreviewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `QuestionPreviewView$$State`()
}

/**
 * RatingsPagerPresenter and RatingsPresenter have two distinct view interfaces, and therefore two
 * state classes, even though the names are close.
 */
class `RatingsPagerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RatingsPagerView$$State`()
}

class `RatingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RatingsView$$State`()
}

class `AvatarsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AvatarsView$$State`()
}

class `RewardsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RewardsView$$State`()
}

class `AwardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AwardView$$State`()
}

class `HintsInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `HintsInfoView$$State`()
}

class `EnergyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnergyView$$State`()
}

class `FabergeRefillPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FabergeRefillView$$State`()
}

/**
 * FabergeWriteOffPresenter has no state class named after it; it reuses FabergeRefillView$$State,
 * so its view must implement FabergeRefillView. Each call still builds a separate instance, so the
 * write-off and refill presenters never share commands.
 */
class `FabergeWriteOffPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FabergeRefillView$$State`()
}

class `InfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `InfoView$$State`()
}

/**
 * Each puzzle screen has its own provider and state type, and none of them shares a state class
 * with PuzzlePresenter.
 */
class `PuzzleHistoryListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PuzzleHistoryListView$$State`()
}

class `BuyPuzzlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BuyPuzzleView$$State`()
}

class `PuzzleLevelDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PuzzleLevelDetailsView$$State`()
}

class `PuzzleCompletedLevelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PuzzleCompletedLevelView$$State`()
}

class `WallpapersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WallpapersView$$State`()
}

/**
 * WallpapersListPresenter and WallpapersPresenter each send init with the whole list, through two
 * separate states built by these providers.
 */
class `WallpapersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WallpapersListView$$State`()
}

class `PreviewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PreviewsView$$State`()
}

/**
 * UpdatePresenter declares no members of its own. As an AppPresenter it still needs this provider
 * for whatever it sends to UpdateView.
 */
class `UpdatePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `UpdateView$$State`()
}
