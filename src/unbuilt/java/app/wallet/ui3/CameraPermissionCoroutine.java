package app.wallet.ui3;

import app.wallet.util.ActivityLauncher;
import app.wallet.util.SuspendLambdaBase;
import app.wallet.util.TwoArgFunction;
import app.wallet.util.UnitValue;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class CameraPermissionCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final ActivityLauncher permissionLauncher;
    public final MutableState cameraGranted;

    public CameraPermissionCoroutine(ActivityLauncher permissionLauncher, MutableState cameraGranted, Continuation completion) {
        super(2, completion);
        this.permissionLauncher = permissionLauncher;
        this.cameraGranted = cameraGranted;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CameraPermissionCoroutine(permissionLauncher, cameraGranted, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new copy per call keeps each run bound to the completion continuation passed in as the
        // second argument.
        CameraPermissionCoroutine coroutine = (CameraPermissionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue result = UnitValue.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, before any permission work starts.
        ResultKt.throwOnFailure(obj);
        // The state must hold a non-null Boolean, because a null value fails on unboxing.
        if (!(Boolean) cameraGranted.getValue()) {
            permissionLauncher.launch("android.permission.CAMERA");
        }
        return UnitValue.INSTANCE;
    }
}
