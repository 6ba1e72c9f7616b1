package app.contribute;

/**
 * The place a contribute action belongs to, as the action's log URL names it: the ui term, the
 * place's index (i, left out below 0) and its u term (left out when null).
 */
public interface ItemDeleteListener {
  String getUiParam();

  int getIndexParam();

  String getUParam();
}
