package event;

/**
 * A key event as the screens, layers and wizard steps see it: the key code, the character it types,
 * the command it maps to (8 = back) and whether it repeats.
 */
public class WizardEvent {
  private final int keyCode;
  private final int keyChar;
  private final int command;
  private final boolean repeated;

  public WizardEvent(int keyCode, int keyChar, int command, boolean repeated) {
    this.keyCode = keyCode;
    this.keyChar = keyChar;
    this.command = command;
    this.repeated = repeated;
  }

  public int getKeyCode() {
    return keyCode;
  }

  public char getKeyChar() {
    return (char) keyChar;
  }

  /** The command the key maps to; callers read it as type, code, command or navigation code. */
  public int getCommand() {
    return command;
  }

  public int getType() {
    return command;
  }

  public int getCode() {
    return command;
  }

  public int getNavigationCode() {
    return command;
  }

  public boolean isRepeated() {
    return repeated;
  }
}
