package app.di;

import automation4.AutomationApi;
import app.automation.ui.AutomationViewModel;
import app.userapi.GroupApi;
import kotlin.jvm.functions.Function2;

import sd.j_2;
import sd.s_2;

public final class ChatRepositoryFactory extends j_2 implements Function2<wj.a_2, tj.a_2, AutomationViewModel> {
    public static final ChatRepositoryFactory INSTANCE = new ChatRepositoryFactory();

    public ChatRepositoryFactory() {
        super(2);
    }

    @Override
    public AutomationViewModel invoke(wj.a_2 s, tj.a_2 p) {
        // Reads only one parameter, a String; both APIs come from s, and the remaining constructor
        // arguments are fixed.
        String userId = (String) p.a();
        return new AutomationViewModel(userId,
                (AutomationApi) s.a(s_2.a(AutomationApi.class), null, null),
                (GroupApi) s.a(s_2.a(GroupApi.class), null, null),
                null, null, 24);
    }
}
