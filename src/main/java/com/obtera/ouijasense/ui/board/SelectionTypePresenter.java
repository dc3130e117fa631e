/*
 * Turns a selection-type button press into a StartEvent on the default EventBus and sets its
 * SelectionTypeView to state 0. resetSelection posts a StopEvent and sets the view back to state
 * 1. A CharArrayText arriving from the bus also sets state 1, but only after register has been
 * called.
 */
package com.obtera.ouijasense.ui.board;

import com.obtera.ouijasense.ui.model.StartEvent;
import com.obtera.ouijasense.ui.model.StopEvent;
import com.obtera.ouijasense.ui.text.CharArrayText;

import de.greenrobot.event.EventBus;

/**
 * Presents the controller for selecting the type of selection that will be undertaken.
 */
public class SelectionTypePresenter extends BasePresenter {
  private EventBus eventBus = EventBus.getDefault();

  public SelectionTypePresenter(final SelectionTypeView view) {
    super(view);
  }

  /**
   * Registers this presenter with the event bus.
   */
  public void register() {
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
  }

  /**
   * Ids 0 and 1 map to selection types 0 and 1. Any other id, such as 2, throws before anything is
   * posted or the view changes.
   */
  public void selectType(final int buttonId) throws UnknownSelectionException {
    int selectionType;

    switch (buttonId) {
      case 0:
        selectionType = 0;
        break;
      case 1:
        selectionType = 1;
        break;
      default:
        throw new UnknownSelectionException(this, "Unknown selection type '" + buttonId + "'");
    }

    eventBus.post(new StartEvent(selectionType));
    ((SelectionTypeView) target).setSelectionState(0);
  }

  /**
   * Unregisters this presenter with the event bus.
   */
  public void unregister() {
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
  }

  public void resetSelection() {
    eventBus.post(new StopEvent());
    ((SelectionTypeView) target).setSelectionState(1);
  }

  public void onEvent(final CharArrayText message) {
    ((SelectionTypeView) target).setSelectionState(1);
  }
}
