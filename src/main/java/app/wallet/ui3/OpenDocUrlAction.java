package app.wallet.ui3;

import com.tallavik.wallet.data.LegalHub;

/**
 * Both kinds do the same work. They build the document's web URL, localized when useLocalized is
 * set, and pass it to callback.a.
 */
public final class OpenDocUrlAction implements n5.a_2 {

	public final l1.e0_2 callback;
	public final LegalHub.Doc doc;
	public final boolean useLocalized;
	public final int kind;

	public OpenDocUrlAction(final l1.e0_2 callback, final LegalHub.Doc doc, final boolean arabic, final int kind) {
		this.kind = kind;
		this.callback = callback;
		this.doc = doc;
		this.useLocalized = arabic;
	}

	@Override
	public final Object invoke() {
		String url;
		switch (this.kind) {
			case 0: {
				url = this.doc.webUrl(this.useLocalized);
				this.callback.a(url);
				return a5.p_2.a;
			}
			default: {
				url = this.doc.webUrl(this.useLocalized);
				this.callback.a(url);
				return a5.p_2.a;
			}
		}
	}
}
