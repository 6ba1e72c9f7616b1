package calls;

/**
 * A question of the call-feedback survey, as a LabelHolder keeps it; none of its members is used
 * by a compiling file yet.
 */
public class QuestionState {
}
