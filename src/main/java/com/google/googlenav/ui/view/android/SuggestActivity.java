/*
 * Route-entry dialog with origin and destination suggest fields, travel-mode radio buttons and
 * search and clear controls, all bound to one shared MapOptionItem. createView wires the small
 * listener classes to the views, then bindModes copies the stored origin, destination and mode
 * into them; typed text flows back into the map state through syncQueriesFromViews. Per-mode
 * enable flags are seeded from a history service at the current location in refreshAvailability
 * and narrowed at the destination in updateEnabledFlags. Those flags decide whether the result
 * control or menu item is shown. A focus-request protobuf describing the focused field and the
 * other waypoint is rebuilt on each focus or mode change and recorded in SearchHistory while the
 * dialog is resumed.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.HistoryService;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.IntentHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.suggest.android.SuggestView;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.OptionsHelper;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.PlaceFormatter;
import com.google.googlenav.ui.android.ClickHandler;
import com.google.googlenav.ui.android.Toasts;
import com.google.googlenav.ui.view.MapOptionItem;
import com.google.wireless.googlenav.proto.j2me.DirectionsSuggestProto;
import cache.PlaceCache;
import directions.TravelModes;
import geo.LatLng;
import geo.PlaceProtos;
import geo.LocationContext;
import indoor.Place;
import app.location.GmmLocation;
import app.location.LocationProvider;
import settings.OptionsRegistry;
import places.PlaceRef;
import ranked.SearchHistory;
import text.StringFormat;

public class SuggestActivity extends BaseDialog {
    private SuggestView destinationView;
    private View mainFocusView;
    /**
     * Package-private so that EditorActionListener can check its popup and post to it; input index
     * 0 marks it as the origin field.
     */
    SuggestView originView;
    /**
     * pendingRef and pendingPlace hold the indoor context and point of the location read by the
     * last refreshAvailability call. Both are null when no location was available, and they are
     * used to detect a destination that is the current place.
     */
    private LocationContext pendingRef;
    private LatLng pendingPlace;
    private RadioGroup modeGroup;
    /**
     * Shared route state: origin, destination and the selected travel type. The type is 0, 1, 2 or
     * 3, matching the radio buttons wired in createView.
     */
    final MapOptionItem mapState;
    /**
     * Built once and reused. updateFocusRequest clears and refills it, onResume records it in
     * SearchHistory, and onPause clears that history.
     */
    private final ProtoBuf focusRequest;
    /**
     * The three allowed flags are the baseline from the current location. typeThreeAllowed pairs
     * with mode2Enabled, typeOneAllowed with mode0Enabled, and typeOneTransitAllowed with
     * mode3Enabled. Each enabled flag is then narrowed by availability at the destination.
     */
    private boolean typeOneAllowed;
    private boolean typeOneTransitAllowed;
    private boolean typeThreeAllowed;
    /**
     * Fetched lazily once and cached. It stays null when no AndroidContext exists, which leaves
     * every mode flag false.
     */
    private HistoryService historyService;
    private boolean mode0Enabled;
    private boolean mode2Enabled;
    private boolean mode3Enabled;
    /**
     * True while updateSuggestView writes text programmatically. While it is set,
     * syncQueriesFromViews ignores those edits instead of reading them back as typed queries.
     */
    private boolean suppressUpdates;
    final Runnable dismissPopupTask = new DismissPopupTask(this);

    public SuggestActivity(ParentScreen parentScreen, MapOptionItem mapOptionItem) {
        super(parentScreen, AppConfig.getInstance().isTablet() ? R.style.SuggestTablet : R.style.SuggestPhone);
        this.mapState = mapOptionItem;
        this.focusRequest = new ProtoBuf(DirectionsSuggestProto.SUGGEST_CONTEXT);
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected void configureWindow() {
        // Tablets only set UI options and return early, so they never call requestWindowFeature.
        // Embedded builds also set a soft-input mode before the feature request.
        if (AppConfig.getInstance().isTablet()) {
            getWindow().setUiOptions(1);
            return;
        }
        if (AppConfig.getInstance().isEmbedded()) {
            getWindow().setSoftInputMode(32);
        }
        requestWindowFeature(1);
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected void applyActionBarTitle(ActionBar actionBar) {
        actionBar.setTitle(Strings.getString(252));
    }

    public static void setContentDescriptions(View directionsView) {
        directionsView.findViewById(R.id.directions_type_driving).setContentDescription(Strings.getString(265));
        directionsView.findViewById(R.id.directions_type_walking).setContentDescription(Strings.getString(1544));
        directionsView.findViewById(R.id.directions_type_transit).setContentDescription(Strings.getString(1482));
        directionsView.findViewById(R.id.directions_type_star).setContentDescription(Strings.getString(90));
    }

    protected int getLayoutId() {
        return AppConfig.getInstance().isEmbedded() ? R.layout.widget_directions_view : R.layout.directions_view;
    }

    /**
     * Only non-embedded builds recompute availability, and updateEnabledFlags also skips embedded
     * builds. In embedded builds every mode flag therefore keeps its default of false.
     */
    public void refreshAvailability() {
        if (!AppConfig.getInstance().isEmbedded()) {
            // All six flags are reset first, so a missing history service or location leaves every
            // mode disabled rather than keeping stale values.
            this.typeThreeAllowed = false;
            this.typeOneAllowed = false;
            this.typeOneTransitAllowed = false;
            this.mode2Enabled = false;
            this.mode0Enabled = false;
            this.mode3Enabled = false;
            if (this.historyService == null) {
                AndroidContext androidContext = AndroidContext.getInstance();
                if (androidContext != null) {
                    this.historyService = androidContext.getApp().getEngine().getHistoryService();
                }
            }
            LocationProvider locationProvider = LocationProvider.getInstance();
            GmmLocation location = locationProvider == null ? null : locationProvider.getLocation();
            // With no location both fields become null, which also turns off the same-place check
            // in updateMode2Enabled.
            this.pendingRef = location == null ? null : location.getIndoor();
            this.pendingPlace = location != null ? location.getPoint() : null;
            if (this.historyService != null && this.pendingPlace != null) {
                // Each enabled flag starts equal to its allowed flag. mode3 additionally requires
                // the travel-mode feature switch, and it reuses the type-1 availability query.
                this.mode2Enabled = this.historyService.isAvailable(3, this.pendingPlace, false);
                this.typeThreeAllowed = this.mode2Enabled;
                this.mode0Enabled = this.historyService.isAvailable(1, this.pendingPlace, false);
                this.typeOneAllowed = this.mode0Enabled;
                this.mode3Enabled = TravelModes.isFeatureEnabled() && this.historyService.isAvailable(1, this.pendingPlace, false);
                this.typeOneTransitAllowed = this.mode3Enabled;
            }
        }
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected void applyWindowLayout() {
        Window window = getWindow();
        if (!AppConfig.getInstance().isEmbedded()) {
            window.setGravity(55);
            window.setLayout(-1, -1);
        }
        if (!AppConfig.getInstance().isTablet()) {
            window.setBackgroundDrawableResource(R.drawable.no_border_background);
        }
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected View createView() {
        // refreshAvailability must run before the views are bound. bindModes reaches
        // updateEnabledFlags through refreshViews, and that method reads the allowed flags and the
        // history service.
        View root = getLayoutInflater().inflate(getLayoutId(), null);
        refreshAvailability();
        this.originView = (SuggestView) root.findViewById(R.id.directions_origin);
        this.originView.setHint(Strings.getString(1415));
        this.originView.setEnoughToFilter(true);
        // Each field gets its own SuggestMovementMethod. getMovementMethod casts back to that
        // class, so both views must keep it installed.
        this.originView.setMovementMethod(new SuggestMovementMethod(this));
        this.originView.setSelectAllOnFocus(true);
        // Input index 0 marks origin and 1 marks destination. The same indices appear in the focus
        // request and in focusAndSelectField.
        this.originView.setInputIndex(0);
        this.originView.setOnGetFocusListener(new OriginSuggestListener(this));
        // Only the origin field closes its drop-down on an editor action. The destination field
        // instead handles key code 66 through EnterKeyListener.
        this.originView.setOnEditorActionListener(new EditorActionListener(this));
        this.destinationView = (SuggestView) root.findViewById(R.id.directions_destination);
        this.destinationView.setHint(Strings.getString(280));
        this.destinationView.setEnoughToFilter(true);
        this.destinationView.setMovementMethod(new SuggestMovementMethod(this));
        this.destinationView.setSelectAllOnFocus(true);
        this.destinationView.setInputIndex(1);
        this.destinationView.setOnGetFocusListener(new DestinationSuggestListener(this));
        this.destinationView.setOnKeyListener(new EnterKeyListener(this));
        // One watcher instance is shared by both fields.
        SuggestTextWatcher suggestTextWatcher = new SuggestTextWatcher(this);
        this.originView.addTextChangedListener(suggestTextWatcher);
        this.destinationView.addTextChangedListener(suggestTextWatcher);
        this.mainFocusView = root.findViewById(R.id.directions_focus_view);
        this.modeGroup = (RadioGroup) root.findViewById(R.id.direction_type_group);
        setContentDescriptions(this.modeGroup);
        ((RadioButton) root.findViewById(R.id.directions_type_star)).setVisibility(AppConfig.isCheckinEnabled() ? 0 : 8);
        View searchButton = root.findViewById(R.id.directions_search);
        searchButton.setContentDescription(Strings.getString(196));
        searchButton.setOnClickListener(this.clickListeners.create(212));
        View clearButton = root.findViewById(R.id.directions_clear_button);
        clearButton.setContentDescription(Strings.getString(194));
        clearButton.setOnClickListener(this.clickListeners.create(213));
        // bindModes must come after the field lookups above, because it writes into originView and
        // destinationView and reads their focus state.
        bindModes(root);
        // Embedded builds add a drive-to-go button and a widget clear button, and give the mode
        // buttons visible text labels.
        if (AppConfig.getInstance().isEmbedded()) {
            ImageButton imageButton = (ImageButton) root.findViewById(R.id.directions_widget_drivetogo_button);
            imageButton.setContentDescription(Strings.getString(1443));
            imageButton.setOnClickListener(this.clickListeners.create(228));
            ActionButtons.createButton(R.id.directions_widget_clear, Strings.getString(105), new WidgetClearClickListener(this), root);
            setLabel(root, R.id.directions_type_driving, 266);
            setLabel(root, R.id.directions_type_transit, 1494);
            setLabel(root, R.id.directions_type_walking, 1503);
            setLabel(root, R.id.directions_type_star, 562);
            setLabel(root, R.id.directions_origin_destination_label, 252);
        }
        // The mode values wired here are driving 0, transit 1, star 3 and walking 2. They must
        // match the cases in bindModes and the checks in isCurrentModeEnabled.
        root.findViewById(R.id.directions_type_driving).setOnClickListener(createModeListener(0));
        root.findViewById(R.id.directions_type_transit).setOnClickListener(createModeListener(1));
        root.findViewById(R.id.directions_type_star).setOnClickListener(createModeListener(3));
        root.findViewById(R.id.directions_type_walking).setOnClickListener(createModeListener(2));
        return root;
    }

    /**
     * Closes at most one drop-down per call, preferring the destination field. A null field, as
     * before createView has run, is skipped.
     */
    final void dismissSuggestPopup() {
        if (this.destinationView != null && this.destinationView.isPopupShowing()) {
            this.destinationView.dismissDropDown();
        } else if (this.originView != null && this.originView.isPopupShowing()) {
            this.originView.dismissDropDown();
        }
    }

    private void setLabel(View root, int viewId, int stringId) {
        ((TextView) root.findViewById(viewId)).setText(Strings.getString(stringId));
    }

    /**
     * True whenever the default input method setting differs from the one fixed component name.
     * This includes an absent setting, because equals returns false for null.
     */
    private boolean isOtherInputMethod() {
        return !"com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME".equals(Settings.Secure.getString(getContext().getContentResolver(), "default_input_method"));
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected void onResume() {
        super.onResume();
        // With a physical keyboard and a different input method, focus goes to the neutral focus
        // view. Otherwise the first empty field, origin before destination, gets focus with its
        // cursor at the start. A form with both fields filled also focuses the neutral view.
        boolean physicalKeyboard = AndroidFeatures.isKeyboardDevice() && !AndroidFeatures.isEmulator();
        if (physicalKeyboard && isOtherInputMethod()) {
            this.mainFocusView.requestFocus();
        } else if (!this.mapState.hasOrigin()) {
            this.originView.requestFocus();
            this.originView.setSelection(0);
        } else if (!this.mapState.hasDestination()) {
            this.destinationView.requestFocus();
            this.destinationView.setSelection(0);
        } else {
            this.mainFocusView.requestFocus();
        }
        // Records the shared focusRequest object under key 4; onPause undoes this through
        // clearFocusRequest.
        SearchHistory.getInstance().record(4, this.focusRequest);
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected void onPause() {
        clearFocusRequest();
        super.onPause();
    }

    /**
     * Clears the whole SearchHistory, not only the entry recorded in onResume.
     */
    final void clearFocusRequest() {
        SearchHistory.getInstance().clear();
    }

    /**
     * The fields are filled from the map state in reset mode, and the flags are recomputed, before
     * the radio button is checked and visibility is decided. A type outside 0 to 3 checks no
     * button.
     */
    private void bindModes(View root) {
        refreshOrigin(true);
        refreshViews(true, root);
        switch (this.mapState.type) {
            case 0:
                ((RadioButton) root.findViewById(R.id.directions_type_driving)).setChecked(true);
                break;
            case 1:
                ((RadioButton) root.findViewById(R.id.directions_type_transit)).setChecked(true);
                break;
            case 2:
                ((RadioButton) root.findViewById(R.id.directions_type_walking)).setChecked(true);
                break;
            case 3:
                ((RadioButton) root.findViewById(R.id.directions_type_star)).setChecked(true);
                break;
        }
        // There are three layouts. Tablets hide the back view and refresh the options menu, phones
        // wire the search and clear listeners, and embedded builds create an exit-search action
        // button.
        if (AppConfig.getInstance().isTablet()) {
            View back = root.findViewById(R.id.directions_result_back);
            if (back != null) {
                back.setVisibility(8);
            }
            // Tablets pass null, because updateSearchButtonVisibility only invalidates the menu
            // for them.
            updateSearchButtonVisibility(null);
        } else if (!AppConfig.getInstance().isEmbedded()) {
            View searchButton = root.findViewById(R.id.directions_result_search);
            searchButton.setOnClickListener(new SearchClickListener(this));
            ((TextView) searchButton.findViewById(R.id.directions_search_button)).setText(Strings.getString(442));
            root.findViewById(R.id.directions_result_clear).setOnClickListener(new ClearClickListener(this));
            updateSearchButtonVisibility(root);
        } else {
            ActionButtons.createButton(R.id.directions_result_search, DisplayLine.create(Strings.getString(459), LabelStyle.SECONDARY), new ExitSearchClickListener(this), root);
            updateSearchButtonVisibility(root);
        }
        // The results panel and focus request are refreshed last, so they see the final mode and
        // field contents.
        refreshOnLocationReady(root);
        updateFocusRequest();
    }

    public void refreshSuggestions() {
        // Re-runs the full bind against the existing root view, which resets both fields' text to
        // the stored places.
        bindModes(this.rootView);
    }

    @Override // android.app.Dialog
    public void onStop() {
        super.onStop();
        this.originView.closeCursor();
        this.destinationView.closeCursor();
    }

    /**
     * Returns true only when both origin and destination are set. Whichever is missing first gets
     * a toast and input focus.
     */
    final boolean validateAndSaveQueries() {
        // Syncing first makes the checks see any text typed since the last programmatic update.
        syncQueriesFromViews();
        if (!this.mapState.hasOrigin()) {
            Toasts.show(getContext(), Strings.getString(966));
            findViewById(R.id.directions_origin).requestFocus();
            return false;
        }
        // A user-entered origin is saved before the destination is checked. A valid origin is
        // therefore recorded even when the call then fails for a missing destination.
        if (this.mapState.getOrigin().isUserEntered()) {
            this.activity.saveQueryToHistory(toDisplayText(this.mapState.getOrigin()), this.originView.getText().toString(), null);
        }
        if (!this.mapState.hasDestination()) {
            Toasts.show(getContext(), Strings.getString(965));
            findViewById(R.id.directions_destination).requestFocus();
            return false;
        }
        if (this.mapState.getDestination().isUserEntered()) {
            this.activity.saveQueryToHistory(toDisplayText(this.mapState.getDestination()), this.destinationView.getText().toString(), null);
            return true;
        }
        return true;
    }

    /**
     * Does nothing when there is no input method manager or no focused view, because the window
     * token comes from the focused view.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Writes a place into a field in one of three ways. A null place gives empty text, suggestions
     * on and the movement method off. A suggestion-enabled place with reset replaces the text with
     * its plain display text; without reset the text is kept and only dimmed styling is removed.
     * Any other place is shown as dimmed, fully selected text with the movement method on, so taps
     * select everything.
     */
    private void updateSuggestView(boolean reset, PlaceRef query, SuggestView view) {
        // The finally block clears the flag even if a view call throws, so later syncs are not
        // blocked.
        this.suppressUpdates = true;
        try {
            if (query == null) {
                view.setSuggestEnabled(true);
                getMovementMethod(view).setEnabled(false);
                view.setText("");
            } else {
                String text = toDisplayText(query);
                view.setSuggestEnabled(query.isSuggestEnabled());
                if (query.isSuggestEnabled()) {
                    if (reset) {
                        getMovementMethod(view).setEnabled(false);
                        setSuggestText(view, text);
                    } else if (getMovementMethod(view).getEnabled()) {
                        getMovementMethod(view).setEnabled(false);
                        MapContext.styleText(view.getText(), LabelStyle.PLAIN);
                    }
                } else {
                    getMovementMethod(view).setEnabled(true);
                    view.setText(MapContext.toText(DisplayLine.create(text, LabelStyle.DIMMED)));
                    view.setSelection(0, view.length());
                }
            }
        } finally {
            this.suppressUpdates = false;
        }
    }

    /**
     * Two refs count as the same only when both have a location, the place cache exists, and both
     * place ids resolve to cached places with equal ids. Any missing piece yields false.
     */
    private boolean isSameRef(PlaceRef refA, PlaceRef refB) {
        LocationContext locA = refA.getLocation();
        LocationContext locB = refB.getLocation();
        if (locA == null || locB == null) {
            return false;
        }
        PlaceCache cache = PlaceCache.getInstance();
        if (cache == null) {
            return false;
        }
        Place place = cache.getPlace(locA.getPlaceId());
        Place place2 = cache.getPlace(locB.getPlaceId());
        return (place == null || place2 == null) ? false : place.getId().equals(place2.getId());
    }

    /**
     * Type 2, the walking button, needs its allowed flag and availability at the destination
     * point. It is also turned off when the destination is the same cached place as the current
     * location. The caller must already have checked that historyService is non-null.
     */
    private boolean updateMode2Enabled(LatLng point) {
        this.mode2Enabled = this.typeThreeAllowed && this.historyService.isAvailable(3, point, false);
        // Example: the current location lies inside cached place P and the destination also
        // resolves to P. Type 2 is then disabled even though the history service reports it
        // available.
        if (this.mode2Enabled && this.pendingPlace != null && this.pendingRef != null && isSameRef(PlaceRef.fromLatLng(this.pendingPlace, this.pendingRef), this.mapState.getDestination())) {
            this.mode2Enabled = false;
        }
        return this.mode2Enabled;
    }

    /**
     * Returns true only when the flags were actually recomputed: a non-embedded build, a
     * destination with a point, and a history service. refreshViews refreshes the search control
     * only in that case. Type 1 has no flag of its own.
     */
    public boolean updateEnabledFlags() {
        if (!AppConfig.getInstance().isEmbedded()) {
            LatLng destLatLng = this.mapState.getDestination() == null ? null : this.mapState.getDestination().getPoint();
            if (destLatLng != null && this.historyService != null) {
                this.mode2Enabled = updateMode2Enabled(destLatLng);
                this.mode0Enabled = this.typeOneAllowed && this.historyService.isAvailable(1, destLatLng, false);
                this.mode3Enabled = this.typeOneTransitAllowed && this.historyService.isAvailable(1, destLatLng, false);
                return true;
            }
            return false;
        }
        return false;
    }

    private void refreshOrigin(boolean reset) {
        updateSuggestView(reset, this.mapState.getOrigin(), this.originView);
    }

    private void refreshViews(boolean reset, View root) {
        updateSuggestView(reset, this.mapState.getDestination(), this.destinationView);
        if (updateEnabledFlags()) {
            updateSearchButtonVisibility(root);
        }
    }

    /**
     * Edits the existing Editable in place rather than calling setText, then moves the cursor to
     * the end.
     */
    private void setSuggestText(SuggestView destination, String displayText) {
        DisplayLine line = DisplayLine.create(displayText, LabelStyle.PLAIN);
        Editable text = destination.getText();
        text.clear();
        text.append(MapContext.toText(line));
        destination.setSelection(destination.length());
    }

    /**
     * Turns typed text back into places. For each field, the query text with stripCidPrefix
     * applied is compared with the display text of the current place. Only when they differ is the
     * place replaced: by a text-only place built from the normalized text, or by null if that text
     * is blank. Example: origin shows "Main St" and the user types "Main St 5", so origin becomes
     * a text place "Main St 5"; erasing the text sets origin to null.
     */
    final void syncQueriesFromViews() {
        PlaceRef ref = null;
        // Skipped while updateSuggestView is writing, so programmatic text is not read back as
        // input.
        if (!this.suppressUpdates) {
            String displayText = toDisplayText(this.mapState.getOrigin());
            String userText = IntentHandler.stripCidPrefix(this.originView.getQueryText());
            if (!userText.equals(displayText)) {
                String normalized = StringFormat.normalize(userText, true, true, false);
                this.mapState.mapState.setOrigin(StringFormat.isBlank(normalized) ? null : PlaceRef.fromText(normalized));
                // reset is false, so the user's text stays as typed.
                refreshOrigin(false);
            }
            String displayText2 = toDisplayText(this.mapState.getDestination());
            String userText2 = IntentHandler.stripCidPrefix(this.destinationView.getQueryText());
            if (!userText2.equals(displayText2)) {
                String normalized2 = StringFormat.normalize(userText2, true, true, false);
                // Changing the destination also recomputes the mode flags and the search control's
                // visibility through refreshViews.
                this.mapState.mapState.setDestination(!StringFormat.isBlank(normalized2) ? PlaceRef.fromText(normalized2) : ref);
                refreshViews(false, this.rootView);
            }
        }
    }

    /**
     * The same formatting is used for display and for comparison in syncQueriesFromViews. A
     * freshly bound field therefore compares equal to its place and is not re-parsed.
     */
    private String toDisplayText(PlaceRef ref) {
        return StringFormat.clean(PlaceFormatter.format(ref)).trim();
    }

    private ClickHandler createModeListener(int type) {
        return new ModeSelectListener(this, type);
    }

    // Waits for pending location data before showing the results panel.
    void refreshOnLocationReady(View root) {
        // While options are pending, the panel is shown later by LocationReadyCallback, and only
        // if the dialog is still showing then.
        OptionsRegistry watcher = OptionsRegistry.getInstance();
        if (watcher.isPending()) {
            watcher.addListener(new LocationReadyCallback(this, root));
        } else {
            showResultsPanel(root);
        }
    }

    /**
     * When the map state reports isTypeOne, the option rows for the current type are bound;
     * otherwise they are cleared.
     */
    void showResultsPanel(View root) {
        if (!this.mapState.isTypeOne()) {
            OptionsHelper.clearOptions(root);
        } else {
            OptionsHelper.bindView(this, root, OptionsHelper.populateState(getController(), OptionsRegistry.getInstance().getOptionsFor(this.mapState.type), new ProtoBuf[0]));
        }
    }

    /**
     * Builds a waypoint message. Field 4 holds the select index, 3 the saved flag, 1 the title
     * when present, and 2 the point, whose rank and index default to 0 when absent.
     */
    private static ProtoBuf buildRequestProto(PlaceRef ref, int selectIndex) {
        ProtoBuf proto = new ProtoBuf(DirectionsSuggestProto.WAYPOINT);
        proto.setInt(4, selectIndex);
        proto.setBool(3, ref.isSaved());
        if (ref.getTitle() != null) {
            proto.setString(1, ref.getTitle());
        }
        if (ref.getPoint() != null) {
            proto.setProtoBuf(2, PlaceProtos.create(ref.getPoint(), ref.getRank() != null ? ref.getRank().intValue() : 0, ref.getIndex() != null ? ref.getIndex().intValue() : 0, -1));
        }
        return proto;
    }

    /**
     * Rebuilds the request from scratch with the travel type in field 3. If origin has focus, the
     * focus field is 0 and the destination waypoint is added with index 1; if destination has
     * focus, it is 1 with the origin waypoint at index 0. With neither field focused, only the
     * type is set. Example: destination focused, origin set, type 2 gives type 2, focus 1 and one
     * origin waypoint.
     */
    final void updateFocusRequest() {
        this.focusRequest.clear();
        this.focusRequest.setInt(3, this.mapState.type);
        if (this.originView.hasFocus()) {
            this.focusRequest.setInt(2, 0);
            if (this.mapState.hasDestination()) {
                this.focusRequest.addProtoBuf(1, buildRequestProto(this.mapState.getDestination(), 1));
                return;
            }
            return;
        }
        if (this.destinationView.hasFocus()) {
            this.focusRequest.setInt(2, 1);
            if (this.mapState.hasOrigin()) {
                this.focusRequest.addProtoBuf(1, buildRequestProto(this.mapState.getOrigin(), 0));
            }
        }
    }

    @Override // android.app.Dialog
    public boolean onCreateOptionsMenu(Menu menu) {
        // Embedded builds show no options menu. Tablets also retitle the result and search items.
        if (AppConfig.getInstance().isEmbedded()) {
            return false;
        }
        getOwnerActivity().getMenuInflater().inflate(R.menu.directions_menu, menu);
        if (AppConfig.getInstance().isTablet()) {
            MenuItem searchItem = menu.findItem(R.id.menu_directions_result);
            searchItem.setTitle(Strings.getString(760));
            MenuItem clearItem = menu.findItem(R.id.menu_directions_search);
            clearItem.setTitle(Strings.getString(443));
        }
        MenuItem menuItem = menu.findItem(R.id.menu_drive_to_go);
        menuItem.setTitle(Strings.getString(1443));
        return true;
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    public boolean prepareOptionsMenu(Menu menu) {
        if (AppConfig.getInstance().isTablet()) {
            MenuItem item = menu.findItem(R.id.menu_directions_result);
            if (item != null) {
                // The item's visibility follows isCurrentModeEnabled. updateSearchButtonVisibility
                // triggers this re-evaluation on tablets through invalidateOptionsMenu.
                item.setVisible(isCurrentModeEnabled());
            }
        }
        return true;
    }

    @Override // com.google.googlenav.ui.view.android.BaseDialog
    protected boolean handleMenuItemSelected(int featureId, MenuItem item) {
        // An item not listed below keeps -1, which is still passed to execute.
        int aCommand = -1;
        switch (item.getItemId()) {
            case R.id.menu_directions_result /* 2131756205 */:
                // Command 236 is executed even when validation fails. Validation only decides
                // whether the focus history is cleared first.
                aCommand = 236;
                if (validateAndSaveQueries()) {
                    clearFocusRequest();
                    break;
                }
                break;
            case R.id.menu_directions_search /* 2131756206 */:
                aCommand = 214;
                break;
            case R.id.menu_drive_to_go /* 2131756204 */:
                aCommand = 228;
                break;
        }
        return this.optionsHelper.execute(aCommand, -1, null);
    }

    /**
     * Tablets invalidate the menu so prepareOptionsMenu runs again. Phones toggle the result-clear
     * view directly and skip a null root. Embedded builds change nothing.
     */
    void updateSearchButtonVisibility(View root) {
        if (!AppConfig.getInstance().isEmbedded()) {
            if (AppConfig.getInstance().isTablet()) {
                invalidateOptionsMenu();
            } else if (root != null) {
                root.findViewById(R.id.directions_result_clear).setVisibility(isCurrentModeEnabled() ? 0 : 8);
            }
        }
    }

    /**
     * Type 1 has no enabled flag and always counts as disabled, so with transit selected the
     * result control stays hidden.
     */
    private boolean isCurrentModeEnabled() {
        return (this.mapState.type == 2 && this.mode2Enabled) || ((this.mapState.type == 0 && this.mode0Enabled) || (this.mapState.type == 3 && this.mode3Enabled));
    }

    /**
     * Flags 0 and 1 focus a field and select its whole text, and 3 only focuses the result-search
     * view. Any other value does nothing.
     */
    public void focusAndSelectField(int controlFlag) {
        switch (controlFlag) {
            case 0:
                focusField(R.id.directions_origin);
                Selection.setSelection(this.originView.getText(), 0, this.originView.getText().length());
                break;
            case 1:
                focusField(R.id.directions_destination);
                Selection.setSelection(this.destinationView.getText(), 0, this.destinationView.getText().length());
                break;
            case 3:
                focusField(R.id.directions_result_search);
                break;
        }
    }

    /**
     * Only flags 0 and 1 act. The field is focused before its text is emptied.
     */
    public void clearField(int controlFlag) {
        switch (controlFlag) {
            case 0:
                focusField(R.id.directions_origin);
                this.originView.setText("");
                break;
            case 1:
                focusField(R.id.directions_destination);
                this.destinationView.setText("");
                break;
            default:
                return;
        }
    }

    /**
     * The cursor reset runs even when findViewById finds nothing, because it uses the stored field
     * references.
     */
    public void focusField(int viewId) {
        View target = findViewById(viewId);
        if (target != null) {
            target.requestFocus();
        }
        if (viewId == R.id.directions_origin) {
            this.originView.setSelection(0);
        } else if (viewId == R.id.directions_destination) {
            this.destinationView.setSelection(0);
        }
    }

    /**
     * Any id other than the origin's selects all of the destination field.
     */
    final void selectAllText(int viewId) {
        if (viewId == R.id.directions_origin) {
            this.originView.setSelection(0, this.originView.length());
        } else {
            this.destinationView.setSelection(0, this.destinationView.length());
        }
    }

    /**
     * Relies on the SuggestMovementMethod installed in createView still being set on the view; any
     * other movement method would fail the cast.
     */
    private SuggestMovementMethod getMovementMethod(SuggestView view) {
        return (SuggestMovementMethod) view.getMovementMethod();
    }

    public MapOptionItem getController() {
        return this.mapState;
    }
}
